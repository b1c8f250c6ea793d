// Stand-in of a peer mod (see README, "Stand-ins"): a Compound V power effect, no behaviour.
package blueduck.compound_v.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PowerEffect extends MobEffect {
    public PowerEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB02E26);
    }
}
