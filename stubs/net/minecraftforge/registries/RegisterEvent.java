// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired by the host on the mod bus; deferred entries are created then. */
public class RegisterEvent extends Event {
}
