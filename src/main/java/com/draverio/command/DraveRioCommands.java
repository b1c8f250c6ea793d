/*
 * Registers an operator command that wipes a player's stored mod state and boost effects. When the
 * command runs, the target's saved data is cleared, the drink boosts are removed, seven vanilla
 * effects are stripped, and a feedback message names the player.
 */
package com.draverio.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.draverio.DraveRio;
import com.draverio.DraveRioData;
import com.draverio.handler.DrinkHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DraveRio.MODID)
public final class DraveRioCommands {
    private DraveRioCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Builds "/draverio reset <target>", gated by the level-2 requirement check on the source.
        event.getDispatcher().register(Commands.m_82127_("draverio")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reset")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> reset(EntityArgument.m_91474_(context, "target"), context.getSource())))));
    }

    /**
     * The clears run before the effect removals so the stored state and the effects are gone
     * together. No step checks whether the player had any boost, so the command works the same on
     * a player who has none.
     */
    private static int reset(ServerPlayer player, CommandSourceStack source) throws CommandSyntaxException {
        DraveRioData.clearAll(player);
        DrinkHandler.clearBoosts(player);
        player.m_21195_(MobEffects.f_19615_);
        player.m_21195_(MobEffects.f_216964_);
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19612_);
        player.m_21195_(MobEffects.f_19597_);
        // The message reads the name from the player's profile rather than from a display name.
        source.m_288197_(() -> Component.m_237113_("Reset V Boost for " + player.m_36316_().getName()), true);
        // A return of 1 tells Brigadier that one target was handled successfully.
        return 1;
    }
}
