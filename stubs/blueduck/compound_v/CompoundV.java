// Stand-in of the peer mods Compound V and its Tweaks add-on (see README, "Stand-ins"): their items
// and effects that V Boost looks for, registered when this class is first used. The items do
// nothing of their own when used up.
package blueduck.compound_v;

import blueduck.compound_v.effect.PowerEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class CompoundV {
    public static final Item COMPOUND_V = item("compound_v", "compound_v");
    public static final Item TEMP_V = item("compound_v", "temp_v");
    public static final Item V1 = item("compound_v", "v1");
    public static final Item ANTI_V = item("compound_v", "anti_v");
    public static final Item ANTI_V_INJECTOR = item("compound_v_tweaks", "anti_v_injector");
    public static final MobEffect CHEST_BLAST = effect("chest_blast");
    public static final MobEffect FLIGHT = effect("flight");

    private CompoundV() {
    }

    private static Item item(String namespace, String path) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(namespace, path), new Item());
    }

    private static MobEffect effect(String path) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("compound_v", path), new PowerEffect());
    }
}
