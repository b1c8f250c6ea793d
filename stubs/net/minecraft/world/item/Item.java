// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Item {
    /** What the item does to the one who uses it up; a plain item does nothing. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        return stack;
    }
}
