/*
 * Checks how stored player data survives or ends. It covers a death and the two kinds of respawn
 * copy, and the operator reset command run through the command dispatcher at two permission
 * levels. The command's feedback lines are collected in a list so the test can see which attempts
 * produced any.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import blueduck.compound_v.CompoundV;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class StateTest extends BootedModTest {

    @Test
    void deathClearsTheDataAndOnlyADeathCloneStartsClean() {
        ServerPlayer dying = joinWithPower();
        ServerPlayer traveller = joinWithPower();
        use(dying, CompoundV.COMPOUND_V, 2);
        use(traveller, CompoundV.TEMP_V, 2);

        // Killing the player with witherDamage goes through death, which clears its data.
        dying.m_6667_(witherDamage(null));
        // A respawn with true carries the doses over to the new player; chaining one with false
        // gives a player starting at zero.
        ServerPlayer back = server.m_6846_().respawn(traveller, true);
        ServerPlayer reborn = server.m_6846_().respawn(back, false);

        assertEquals(0, DraveRioData.getInt(dying, DraveRioData.CV_DOSES));
        assertEquals(2, DraveRioData.getInt(back, DraveRioData.TB_DOSES));
        assertEquals(0, DraveRioData.getInt(reborn, DraveRioData.TB_DOSES));
    }

    @Test
    void resetCommandClearsThePlayerNamedForOperatorsOnly() throws Exception {
        // A zero fatal chance lets four doses leave a living player with boost and crisis effects
        // for the reset to clear.
        DraveRioConfig.FATAL_DOSE_4.set(0.0);
        ServerPlayer player = joinWithPower();
        String name = player.m_36316_().getName();
        use(player, CompoundV.COMPOUND_V, 4);
        tick(1);
        List<Component> feedback = new ArrayList<>();

        // At level 1 the requires check hides the reset node, so the dispatcher reports an unknown
        // command and the doses stay at 4.
        assertThrows(CommandSyntaxException.class, () -> server.getCommandDispatcher()
                .execute("draverio reset " + name, new CommandSourceStack(server, 1, feedback::add)));
        assertEquals(4, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        // Level 2 passes the requirement.
        CommandSourceStack operator = new CommandSourceStack(server, 2, feedback::add);
        server.getCommandDispatcher().execute("draverio reset " + name, operator);

        // Only the successful reset added a feedback line; the refused attempt added none.
        assertEquals(List.of("Reset V Boost for " + name), feedback.stream().map(Component::getString).toList());
        assertEquals(0, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        assertFalse(player.m_21023_(DraveRio.V_BOOST.get()));
        assertFalse(player.m_21023_(MobEffects.f_19604_));
        // With a name that matches no player, the command fails inside with the player argument's
        // own message instead of the unknown-command one.
        CommandSyntaxException unknown = assertThrows(CommandSyntaxException.class,
                () -> server.getCommandDispatcher().execute("draverio reset Nobody", operator));
        assertEquals("No player was found", unknown.getMessage());
    }
}
