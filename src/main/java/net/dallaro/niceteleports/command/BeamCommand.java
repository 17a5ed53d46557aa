/*
 * Registers a /beam command tree gated by the permission check on its root, and turns each leaf
 * into BeamStatePacket messages that are handed to ModNetworking.sendToTrackingEntityAndSelf, one
 * per target player. Each leaf passes either the players chosen by a targets selector or null, and
 * a null collection makes the handler fall back to the player running the command. The on and off
 * commands only switch the beam. The mode command sends a fixed size and colour along with the
 * chosen render mode, and custom sends size, colour and alpha read from its own arguments. Each
 * command handler reports a message to the source and returns how many players it handled, or 0
 * after reporting a caught exception. The public single-player and collection helpers let other
 * code switch beams without a command context, and they give no feedback.
 */
package net.dallaro.niceteleports.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.Collections;

import net.dallaro.niceteleports.client.LightBeamRenderer;
import net.dallaro.niceteleports.packets.BeamStatePacket;
import net.dallaro.niceteleports.packets.ModNetworking;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * The class keeps no state, so every method works only from its arguments and the packets it
 * builds.
 */
public class BeamCommand {

    /**
     * Registers the beam command
     *
     * @param dispatcher Command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every mode literal has two executable leaves: the bare one passes null so the handler
        // uses the sender, and the one with a targets selector passes the players it resolves. The
        // lambdas hand over a CommandContext, so they bind to the protected handlers and not to
        // the public ServerPlayer helpers. The custom branch accepts seven render modes,
        // TEXTURED_GLOWING included, while the mode branch accepts six. Under custom, every
        // numeric argument must be given, in a fixed order, before a mode literal can be chosen.
        dispatcher.register(Commands.m_82127_("beam")
                .requires(source -> source.m_6761_(2)) // Requires permission level 2
                // ON
                .then(Commands.m_82127_("on")
                        .executes(context -> activateBeam(context, null))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(context -> activateBeam(context, EntityArgument.m_91477_(context, "targets")))))
                // OFF
                .then(Commands.m_82127_("off")
                        .executes(context -> deactivateBeam(context, null))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(context -> deactivateBeam(context, EntityArgument.m_91477_(context, "targets")))))
                // MODE
                .then(Commands.m_82127_("mode")
                        .then(Commands.m_82127_("textured_additive")
                                .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.TEXTURED_ADDITIVE, null))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.TEXTURED_ADDITIVE, EntityArgument.m_91477_(context, "targets")))))
                        .then(Commands.m_82127_("textured_translucent")
                                .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.TEXTURED_TRANSLUCENT, null))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.TEXTURED_TRANSLUCENT, EntityArgument.m_91477_(context, "targets")))))
                        .then(Commands.m_82127_("solid_additive")
                                .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_ADDITIVE, null))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_ADDITIVE, EntityArgument.m_91477_(context, "targets")))))
                        .then(Commands.m_82127_("solid_glowing")
                                .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_GLOWING, null))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_GLOWING, EntityArgument.m_91477_(context, "targets")))))
                        .then(Commands.m_82127_("solid_opaque")
                                .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_OPAQUE, null))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_OPAQUE, EntityArgument.m_91477_(context, "targets")))))
                        .then(Commands.m_82127_("solid_translucent")
                                .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_TRANSLUCENT, null))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> setMode(context, LightBeamRenderer.BeamRenderMode.SOLID_TRANSLUCENT, EntityArgument.m_91477_(context, "targets"))))))
                // CUSTOM
                .then(Commands.m_82127_("custom")
                        .then(Commands.m_82129_("height", FloatArgumentType.floatArg(0.1f, 256f))
                                .then(Commands.m_82129_("radius", FloatArgumentType.floatArg(0.01f, 5f))
                                .then(Commands.m_82129_("red", IntegerArgumentType.integer(0, 255))
                                .then(Commands.m_82129_("green", IntegerArgumentType.integer(0, 255))
                                .then(Commands.m_82129_("blue", IntegerArgumentType.integer(0, 255))
                                .then(Commands.m_82129_("alpha", FloatArgumentType.floatArg(0f, 1f))
                                    // solid
                                    .then(Commands.m_82127_("solid_translucent")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_TRANSLUCENT, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_TRANSLUCENT, EntityArgument.m_91477_(context, "targets")))))
                                    .then(Commands.m_82127_("solid_opaque")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_OPAQUE, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_OPAQUE, EntityArgument.m_91477_(context, "targets")))))
                                    .then(Commands.m_82127_("solid_glowing")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_GLOWING, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_GLOWING, EntityArgument.m_91477_(context, "targets")))))
                                    .then(Commands.m_82127_("solid_additive")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_ADDITIVE, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.SOLID_ADDITIVE, EntityArgument.m_91477_(context, "targets")))))
                                    // textured
                                    .then(Commands.m_82127_("textured_additive")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.TEXTURED_ADDITIVE, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.TEXTURED_ADDITIVE, EntityArgument.m_91477_(context, "targets")))))
                                    .then(Commands.m_82127_("textured_translucent")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.TEXTURED_TRANSLUCENT, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.TEXTURED_TRANSLUCENT, EntityArgument.m_91477_(context, "targets")))))
                                    .then(Commands.m_82127_("textured_glowing")
                                        .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.TEXTURED_GLOWING, null))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                            .executes(context -> customBeam(context, LightBeamRenderer.BeamRenderMode.TEXTURED_GLOWING, EntityArgument.m_91477_(context, "targets")))))))))))));
    }

    /**
     * Activates the beam for a single player
     *
     * @param source Command source
     * @param player Target of the command execution
     */
    public static void activateBeam(CommandSourceStack source, ServerPlayer player) {
        // A null player is skipped without feedback, so activateBeams also passes over null
        // entries in its collection instead of failing on them.
        if (player == null) {
            return;
        }
        // The two-argument constructor carries only the player id from m_20148_ and the on flag.
        // setMode and customBeam also send mode, size and colour.
        BeamStatePacket packet = new BeamStatePacket(player.m_20148_(), true);
        // This class sends nothing to a single client directly; ModNetworking decides which
        // clients receive the packet.
        ModNetworking.sendToTrackingEntityAndSelf(player, packet);
    }

    /**
     * Activates the beam for multiple players
     *
     * @param source Command source
     * @param players Targets of the command execution
     */
    public static void activateBeams(CommandSourceStack source, Collection<ServerPlayer> players) {
        // The player is typed as ServerPlayer, so each call binds to the single-player overload
        // above. Nothing is counted and no feedback is sent, unlike the command handlers.
        players.forEach(player -> activateBeam(source, player));
    }

    /**
     * Deactivates the beam for a single player
     *
     * @param source Command source
     * @param player Target of the command execution
     */
    public static void deactivateBeam(CommandSourceStack source, ServerPlayer player) {
        // Same null rule as activateBeam: a null player is silently ignored.
        if (player == null) {
            return;
        }
        // BeamStatePacket.disable builds the off state from the id alone, so no mode, size or
        // colour is sent with it.
        BeamStatePacket packet = BeamStatePacket.disable(player.m_20148_());
        ModNetworking.sendToTrackingEntityAndSelf(player, packet);
    }

    /**
     * Deactivates the beam for multiple players
     *
     * @param source Command source
     * @param players Targets of the command execution
     */
    public static void deactivateBeams(CommandSourceStack source, Collection<ServerPlayer> players) {
        // Per-player disable packets through the single-player overload, with no feedback and no
        // count, matching activateBeams.
        players.forEach(player -> deactivateBeam(source, player));
    }

    /**
     * Activates the beam for a command
     *
     * @param context Command context
     * @param targets Targets of the command execution
     * @return Number of targets processed
     */
    protected static int activateBeam(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> targets) {
        // Brigadier takes the returned int as the command's result. Success returns the number of
        // players sent a packet, and any caught exception returns 0 after a failure message.
        try {
            // If no targets specified, use the sender
            if (targets == null) {
                // Any exception thrown while resolving the sender here ends up in the catch block
                // below, which reports it and returns 0.
                ServerPlayer player = context.getSource().m_81375_();
                // Wrapping the sender in a singleton lets the loop and the count treat the sender
                // case and the selector case the same way. For the sender case the count is 1.
                targets = Collections.singleton(player);
            }

            // Ativa o feixe para cada jogador alvo
            for (ServerPlayer player : targets) {
                // This builds the same on-only packet as the public activateBeam, but inline and
                // without its null check.
                BeamStatePacket packet = new BeamStatePacket(player.m_20148_(), true);
                ModNetworking.sendToTrackingEntityAndSelf(player, packet);
            }
            // Envia feedback
            final int count = targets.size();
            // The size is copied into a final local because targets may be reassigned above and so
            // cannot be captured by the lambda. The message text is built only when the supplier
            // is invoked.
            context.getSource().m_288197_(() -> Component.m_237113_("Feixe ativado para " + count + " jogador(es)"), true);

            return targets.size();
        } catch (Exception e) {
            // If the exception carries no message, string concatenation appends the text null.
            context.getSource().m_81352_(Component.m_237113_("Erro ao ativar feixe: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Deactivates the beam for a command
     *
     * @param context Command context
     * @param targets Targets of the command execution
     * @return Number of targets processed
     */
    protected static int deactivateBeam(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> targets) {
        // Same flow as the context version of activateBeam, but it sends the disable packet. The
        // sender fallback, the feedback and the 0-on-error result all work the same way.
        try {
            // If no targets specified, use the sender
            if (targets == null) {
                final ServerPlayer sender = context.getSource().m_81375_();
                // As in activateBeam, a singleton holding the sender gives a count of 1.
                targets = Collections.singleton(sender);
            }

            // Desativa o feixe para cada jogador alvo
            for (ServerPlayer player : targets) {
                BeamStatePacket packet = BeamStatePacket.disable(player.m_20148_());
                ModNetworking.sendToTrackingEntityAndSelf(player, packet);
            }
            // targets is reassigned in the null branch, so it is not effectively final. This copy
            // is what the feedback lambda captures.
            final Collection<ServerPlayer> finalTargets = targets;
            context.getSource().m_288197_(() -> Component.m_237113_("Feixe desativado para " + finalTargets.size() + " jogador(es)"), true);
            // The count comes from the collection size, so it includes every player that was
            // looped over.
            return targets.size();
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Erro ao desativar feixe: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Deactivates the beam for a standard command source
     *
     * @param source Command source
     * @param targets Targets of the command execution
     * @return Number of targets processed
     */
    protected static int deactivateBeam(CommandSourceStack source, Collection<ServerPlayer> targets) {
        // Same as the context version but takes the source directly, so callers that hold no
        // CommandContext can reuse it. A Collection argument selects this overload, and a
        // ServerPlayer argument selects the public void one.
        try {
            // If no targets specified, use the sender
            if (targets == null) {
                // An exception thrown while resolving the sender is reported by the catch below,
                // and the result is 0.
                ServerPlayer player = source.m_81375_();
                targets = Collections.singleton(player);
            }

            // Desativa o feixe para cada jogador alvo
            for (ServerPlayer player : targets) {
                BeamStatePacket packet = BeamStatePacket.disable(player.m_20148_());
                ModNetworking.sendToTrackingEntityAndSelf(player, packet);
            }

            // Envia feedback
            final Collection<ServerPlayer> finalTargets = targets;
            source.m_288197_(() -> Component.m_237113_("Feixe desativado para " + finalTargets.size() + " jogador(es)"), true);
            return targets.size();
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("Erro ao desativar feixe: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Sets the beam rendering mode
     *
     * @param context Command context
     * @param mode New beam mode
     * @param targets Target players (defaults to sender if null)
     * @return The number of targets updated
     */
    private static int setMode(CommandContext<CommandSourceStack> context,
                             LightBeamRenderer.BeamRenderMode mode,
                             Collection<ServerPlayer> targets) {
        // setMode always switches the beam on for each target, even one that was off before.
        try {
            if (targets == null) {
                ServerPlayer player = context.getSource().m_81375_();
                targets = Collections.singleton(player);
            }

            // Every target gets a complete state, so the packet replaces mode, size and colour
            // together instead of changing the mode alone.
            for (ServerPlayer player : targets) {
                // The values follow the same order as customBeam's packet: height 10, radius 0.2,
                // red, green and blue each 1.0, and alpha 0.8.
                BeamStatePacket packet = new BeamStatePacket(
                    player.m_20148_(),
                    true,
                    mode,
                    10.0f,
                    0.2f,
                    1.0f,
                    1.0f,
                    1.0f,
                    0.8f
                );
                ModNetworking.sendToTrackingEntityAndSelf(player, packet);
            }

            // mode is an unassigned parameter, so the lambda can capture it directly. The message
            // names the enum constant, not the number of players.
            context.getSource().m_288197_(() -> Component.m_237113_("Modo do feixe alterado para " + mode.name()), true);
            // The return value still counts targets, even though the message does not mention
            // them.
            return targets.size();

        } catch (Exception e) {
            // A failure here, including one from resolving the sender, leaves every target that
            // was already sent a packet as it is.
            context.getSource().m_81352_(Component.m_237113_("Erro ao definir modo: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Reads the six custom arguments. Brigadier has already range-checked them (height 0.1–256,
     * radius 0.01–5, each colour channel 0–255, alpha 0–1), so nothing is clamped here and an
     * out-of-range value never reaches this method.
     */
    private static int customBeam(CommandContext<CommandSourceStack> context,
                             LightBeamRenderer.BeamRenderMode mode,
                             Collection<ServerPlayer> targets) {
        try {
            // The arguments are read after the sender fallback, but both happen before any packet
            // is sent. So an exception at either point means no packet is sent at all.
            if (targets == null) {
                ServerPlayer player = context.getSource().m_81375_();
                targets = Collections.singleton(player);
            }

            // Parâmetros lidos dos argumentos do comando
            float height = FloatArgumentType.getFloat(context, "height");
            float radius = FloatArgumentType.getFloat(context, "radius");
            int red  = IntegerArgumentType.getInteger(context, "red");
            int green = IntegerArgumentType.getInteger(context, "green");
            int blue  = IntegerArgumentType.getInteger(context, "blue");
            float alpha = FloatArgumentType.getFloat(context, "alpha");

            // Dividing by 255.0f forces float division, which scales each channel into 0–1 to
            // match the 1.0 white that setMode uses. For example, red 128 gives 128 / 255.0f ≈
            // 0.502, and 255 gives exactly 1.0. Integer division would turn 128 into 0.
            float r = red / 255.0f;
            float g = green / 255.0f;
            float b = blue / 255.0f;

            // Criar o pacote com os parâmetros personalizados
            for (ServerPlayer player : targets) {
                // Every target gets the same height, radius, colour and mode, because the
                // arguments are read once, outside the loop. Alpha is passed unscaled since its
                // argument is already between 0 and 1.
                BeamStatePacket packet = new BeamStatePacket(
                    player.m_20148_(),
                    true,   // Ativo
                    mode,
                    height,
                    radius,
                    r, g, b,
                    alpha
                );

                ModNetworking.sendToTrackingEntityAndSelf(player, packet);
            }

            // The message does not depend on how many targets there were, but the return value
            // below still gives the count.
            context.getSource().m_288197_(() -> Component.m_237113_("Feixe customizado aplicado"), true);
            return targets.size();
        } catch (Exception e) {
            // As in the other handlers, the exception message is appended as-is, and the command
            // result is 0.
            context.getSource().m_81352_(Component.m_237113_("Erro ao criar feixe customizado: " + e.getMessage()));
            return 0;
        }
    }
}
