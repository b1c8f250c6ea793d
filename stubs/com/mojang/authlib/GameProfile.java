// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
