/*
 * Defines a delayed "btp" teleport command. For each player among the targets it starts a beam
 * effect, plays a sound at the player's spot and freezes the player. It then hands DelayedAction
 * one runnable that runs after DELAY ticks. That runnable moves every target through
 * performTeleport, reports the result to the source, and only then turns off the beams and
 * unfreezes the players. The beam and freeze state started here is shared with BeamCommand and
 * PlayerFreezeSystem across the wait, so each activate and freeze call must be paired with the
 * deactivate and unfreeze in the same runnable.
 */
package net.dallaro.niceteleports.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nullable;

import net.dallaro.niceteleports.PlayerFreezeSystem;
import net.dallaro.niceteleports.sound.ModSounds;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.RotationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.commands.arguments.coordinates.WorldCoordinates;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

public class BeamTPCommand {

    /**
     * Wait in server ticks, used for both the freeze length and the schedule delay. DelayedAction
     * counts 60 down by one per tick start, so the teleport runs on the 60th tick, three seconds
     * at the usual 20 ticks per second.
     */
    private static final int DELAY = 60;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The tree has four shapes: btp <location>, btp <destination>, btp <targets> <location>
        // with optional rotation or facing entity/location, and btp <targets> <destination>. The
        // two forms without targets wrap the source's m_81374_ value in a singleton. The bare
        // location form passes a WorldCoordinates rotation rather than null, so teleportToPos
        // takes its explicit-rotation path for it.
        dispatcher.register(Commands.m_82127_("btp")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("location", Vec3Argument.m_120841_())
                        .executes(context -> teleportToPos(context.getSource(), Collections.singleton(context.getSource().m_81374_()), context.getSource().m_81372_(), Vec3Argument.m_120849_(context, "location"), WorldCoordinates.m_120898_(), null))
                )
                .then(Commands.m_82129_("destination", EntityArgument.m_91449_())
                        .executes(context -> teleportToEntity(context.getSource(), Collections.singleton(context.getSource().m_81374_()), EntityArgument.m_91452_(context, "destination")))
                )
                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .then(Commands.m_82129_("location", Vec3Argument.m_120841_())
                                .executes(context -> teleportToPos(context.getSource(), EntityArgument.m_91461_(context, "targets"), context.getSource().m_81372_(), Vec3Argument.m_120849_(context, "location"), null, null))
                                .then(Commands.m_82129_("rotation", RotationArgument.m_120479_())
                                        .executes(context -> teleportToPos(context.getSource(), EntityArgument.m_91461_(context, "targets"), context.getSource().m_81372_(), Vec3Argument.m_120849_(context, "location"), RotationArgument.m_120482_(context, "rotation"), null))
                                )
                                .then(Commands.m_82127_("facing")
                                        .then(Commands.m_82127_("entity")
                                                .then(Commands.m_82129_("facingEntity", EntityArgument.m_91449_())
                                                        .executes(context -> teleportToPos(context.getSource(), EntityArgument.m_91461_(context, "targets"), context.getSource().m_81372_(), Vec3Argument.m_120849_(context, "location"), null, new LookAt(EntityArgument.m_91452_(context, "facingEntity"), EntityAnchorArgument.Anchor.FEET)))
                                                        .then(Commands.m_82129_("facingAnchor", EntityAnchorArgument.m_90350_())
                                                                .executes(context -> teleportToPos(context.getSource(), EntityArgument.m_91461_(context, "targets"), context.getSource().m_81372_(), Vec3Argument.m_120849_(context, "location"), null, new LookAt(EntityArgument.m_91452_(context, "facingEntity"), EntityAnchorArgument.m_90353_(context, "facingAnchor"))))
                                                        ))
                                        )
                                        .then(Commands.m_82129_("facingLocation", Vec3Argument.m_120841_())
                                                .executes(context -> teleportToPos(context.getSource(), EntityArgument.m_91461_(context, "targets"), context.getSource().m_81372_(), Vec3Argument.m_120849_(context, "location"), null, new LookAt(Vec3Argument.m_120844_(context, "facingLocation"))))
                                        )
                                )
                        )
                        .then(Commands.m_82129_("destination", EntityArgument.m_91449_())
                                .executes(context -> teleportToEntity(context.getSource(), EntityArgument.m_91461_(context, "targets"), EntityArgument.m_91452_(context, "destination")))
                        )
                )
        );
    }

    /**
     * Reuses the vanilla teleport translation key. It is thrown by performTeleport when the final
     * block position fails Level.m_46741_.
     */
    private static final SimpleCommandExceptionType INVALID_POSITION =
            new SimpleCommandExceptionType(Component.m_237115_("commands.teleport.invalidPosition"));

    /**
     * The destination's level, coordinates and angles are read inside the runnable, so targets go
     * to where the destination is after the delay, not where it stood when the command ran.
     */
    private static int teleportToEntity(CommandSourceStack source, Collection<? extends Entity> targets, Entity destination) {

        // Only ServerPlayer targets get the beam, sound, freeze and message. Other entities still
        // wait out the delay and are teleported with no effects.
        List<ServerPlayer> playerTargets = new ArrayList<>();
        for (Entity entity : targets) {
            if (entity instanceof ServerPlayer player) {
                playerTargets.add(player);
            }
        }
        for (ServerPlayer player : playerTargets) {
            BeamCommand.activateBeam(source, player);

            player.m_9236_().m_214150_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BEAM_SOUND.get(), SoundSource.AMBIENT, 1.0F, 1.0F, 0);

            // The freeze length matches DELAY, so it lines up with the unfreeze in the scheduled
            // runnable.
            PlayerFreezeSystem.freeze(player, DELAY);

            // This runs once per player target, so with three player targets the source's player
            // gets the message three times.
            if (source.m_230896_() != null) {
                source.m_230896_().m_5661_(
                        Component.m_237113_("§e⏳ Preparando teleporte..."),
                        true);
            }
        }

        DelayedAction.schedule(() -> {
            // Only the last exception survives. If two targets fail, the first error is
            // overwritten and only the second is shown.
            CommandSyntaxException failure = null;
            for (Entity entity : targets) {
                try {
                    performTeleport(source, entity, (ServerLevel) destination.m_9236_(), destination.m_20185_(), destination.m_20186_(), destination.m_20189_(), EnumSet.noneOf(RelativeMovement.class), destination.m_146908_(), destination.m_146909_(), null);
                } catch (CommandSyntaxException e) {
                    // A Runnable cannot throw the checked exception. The failure is reported in
                    // place of the success message, and the other targets and the cleanup still run.
                    failure = e;
                }
            }

            // A single failure suppresses the success message for all targets. A target whose
            // Forge event was cancelled throws nothing, so it still counts toward success here.
            if (failure != null) {
                source.m_81352_(Component.m_237113_(failure.getMessage()));
            } else if (targets.size() == 1) {
                // The single or multiple wording depends on how many targets were requested, not
                // on how many actually moved.
                source.m_288197_(() -> Component.m_237110_("commands.teleport.success.entity.single", targets.iterator().next().m_5446_(), destination.m_5446_()), true);
            } else {
                source.m_288197_(() -> Component.m_237110_("commands.teleport.success.entity.multiple", targets.size(), destination.m_5446_()), true);
            }

            // Cleanup runs after every teleport attempt, so the beam stays on and the player stays
            // frozen until arrival.
            for (ServerPlayer player : playerTargets) {

                BeamCommand.deactivateBeam(source, player);

                PlayerFreezeSystem.unfreeze(player);
            }
        }, DELAY);

        // The count is returned at once, before any teleport happens, so it is the number of
        // requested targets.
        return targets.size();
    }


    /**
     * The position and rotation are resolved against the source inside the runnable, so relative
     * coordinates use the source's state after the delay. The level is fixed when the command
     * runs.
     */
    private static int teleportToPos(CommandSourceStack source, Collection<? extends Entity> targets, ServerLevel level, Coordinates position, @Nullable Coordinates rotation, @Nullable LookAt facing) {
        List<ServerPlayer> playerTargets = new ArrayList<>();
        for (Entity entity : targets) {
            if (entity instanceof ServerPlayer player) {
                playerTargets.add(player);
            }
        }

        // Preparar o teleporte atrasado
        for (ServerPlayer player : playerTargets) {
            // Ativar o efeito visual e sonoro
            BeamCommand.activateBeam(source, player);

            // The sound plays at the player's position before the move, that is, at the departure
            // point.
            player.m_9236_().m_214150_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.BEAM_SOUND.get(), SoundSource.AMBIENT, 1.0F, 1.0F, 0);

            // Aplicar congelamento ao jogador
            PlayerFreezeSystem.freeze(player, DELAY);

            // Avisar o jogador que executou o comando
            if (source.m_230896_() != null) {
                // The message goes to the source's player, once for each player target.
                source.m_230896_().m_5661_(
                        Component.m_237113_("§e⏳ Preparando teleporte..."),
                        true);
            }
        }

        // Agendar a ação de teleporte após o delay
        DelayedAction.schedule(() -> {
            // Resolved once, so every target goes to the same point rather than each being offset
            // from its own position.
            Vec3 targetPos = position.m_6955_(source);
            Vec2 targetRotation = rotation == null ? null : rotation.m_6970_(source);

            // Flags mark the axes the argument wrote as relative, checked through m_6888_, m_6892_
            // and m_6900_. They go to m_264318_ together with the resolved coordinates.
            Set<RelativeMovement> relativeMovements = EnumSet.noneOf(RelativeMovement.class);
            if (position.m_6888_()) {
                relativeMovements.add(RelativeMovement.X);
            }
            if (position.m_6892_()) {
                relativeMovements.add(RelativeMovement.Y);
            }
            if (position.m_6900_()) {
                relativeMovements.add(RelativeMovement.Z);
            }

            // With no rotation argument, both rotation flags are set and each entity's own yaw and
            // pitch are passed in, so its facing is kept.
            if (rotation == null) {
                relativeMovements.add(RelativeMovement.X_ROT);
                relativeMovements.add(RelativeMovement.Y_ROT);
            } else {
                if (rotation.m_6888_()) {
                    relativeMovements.add(RelativeMovement.X_ROT);
                }

                if (rotation.m_6892_()) {
                    relativeMovements.add(RelativeMovement.Y_ROT);
                }
            }

            CommandSyntaxException failure = null;
            for(Entity entity : targets) {
                try {
                    if (rotation == null) {
                        performTeleport(source, entity, level, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, relativeMovements, entity.m_146908_(), entity.m_146909_(), facing);
                    } else {
                        // The rotation's f_82471_ is passed as yaw and f_82470_ as pitch.
                        performTeleport(source, entity, level, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, relativeMovements, targetRotation.f_82471_, targetRotation.f_82470_, facing);
                    }
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }

            // The same last-failure rule as in teleportToEntity applies here.
            if (failure != null) {
                source.m_81352_(Component.m_237113_(failure.getMessage()));
            } else if (targets.size() == 1) {
                // The coordinates are printed through formatDouble, so the message shows the
                // resolved point, not any position changed by the Forge event.
                source.m_288197_(() -> Component.m_237110_("commands.teleport.success.location.single", targets.iterator().next().m_5446_(), formatDouble(targetPos.f_82479_), formatDouble(targetPos.f_82480_), formatDouble(targetPos.f_82481_)), true);
            } else {
                source.m_288197_(() -> Component.m_237110_("commands.teleport.success.location.multiple", targets.size(), formatDouble(targetPos.f_82479_), formatDouble(targetPos.f_82480_), formatDouble(targetPos.f_82481_)), true);
            }

            for (ServerPlayer player : playerTargets) {
                // Desativar o efeito visual
                BeamCommand.deactivateBeam(source, player);

                // Remover congelamento
                PlayerFreezeSystem.unfreeze(player);
            }
        }, DELAY);

        return targets.size();
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator on any server locale. %f gives six
     * decimals, so 12.5 prints as "12.500000".
     */
    private static String formatDouble(double pValue) {
        return String.format(Locale.ROOT, "%f", pValue);
    }

    /**
     * A cancelled Forge event returns quietly with no exception, so callers treat it as success.
     * Event listeners may also change the target coordinates, and those changed values are what
     * gets checked and used.
     */
    private static void performTeleport(CommandSourceStack pSource, Entity pEntity, ServerLevel pLevel, double pX, double pY, double pZ, Set<RelativeMovement> pRelativeList, float pYaw, float pPitch, @Nullable LookAt pFacing) throws CommandSyntaxException {
        EntityTeleportEvent.TeleportCommand event = ForgeEventFactory.onEntityTeleportCommand(pEntity, pX, pY, pZ);
        if (event.isCanceled()) return;
        pX = event.getTargetX();
        pY = event.getTargetY();
        pZ = event.getTargetZ();
        // The block position is built from the event-adjusted coordinates, so the validity check
        // applies to where the entity will actually go.
        BlockPos blockPos = BlockPos.m_274561_(pX, pY, pZ);
        if (!Level.m_46741_(blockPos)) {
            throw INVALID_POSITION.create();
        } else {
            // Both angles pass through Mth.m_14177_ before the move.
            float yaw = Mth.m_14177_(pYaw);
            float pitch = Mth.m_14177_(pPitch);
            // The follow-up steps run only when m_264318_ returns true. On false nothing more
            // happens and no error is raised.
            if (pEntity.m_264318_(pLevel, pX, pY, pZ, pRelativeList, yaw, pitch)) {
                if (pFacing != null) {
                    pFacing.perform(pSource, pEntity);
                }

                // This runs for non-living entities and for living ones where m_21255_ is false.
                // Multiplying the velocity by (1, 0, 1) keeps the horizontal motion and drops the
                // vertical part, and m_6853_(true) is then set.
                if (!(pEntity instanceof LivingEntity livingEntity) || !livingEntity.m_21255_()) {
                    pEntity.m_20256_(pEntity.m_20184_().m_82542_(1.0D, 0.0D, 1.0D));
                    pEntity.m_6853_(true);
                }

                if (pEntity instanceof PathfinderMob pathfinderMob) {
                    // For pathfinding mobs, m_26573_ is called on the object from m_21573_ after
                    // the move.
                    pathfinderMob.m_21573_().m_26573_();
                }

            }
        }
    }

    /**
     * Holds either an entity with an anchor or a fixed point, and it is built when the command
     * runs, before the delay starts.
     */
    static class LookAt {
        private final Vec3 position;
        private final Entity entity;
        private final EntityAnchorArgument.Anchor anchor;

        public LookAt(Entity pEntity, EntityAnchorArgument.Anchor pAnchor) {
            this.entity = pEntity;
            this.anchor = pAnchor;
            // The anchor point is captured at construction. Non-player targets later face this
            // captured point, not where the entity is after the delay.
            this.position = pAnchor.m_90377_(pEntity);
        }

        /**
         * The fixed-point form leaves entity and anchor null, so perform always uses the stored
         * position.
         */
        public LookAt(Vec3 pPosition) {
            this.entity = null;
            this.position = pPosition;
            this.anchor = null;
        }

        public void perform(CommandSourceStack pSource, Entity pEntity) {
            // Only player targets in the entity form get m_9107_ with the live entity and anchor.
            // Every other case turns toward the stored position.
            if (this.entity != null) {
                if (pEntity instanceof ServerPlayer player) {
                    player.m_9107_(pSource.m_81378_(), this.entity, this.anchor);
                } else {
                    pEntity.m_7618_(pSource.m_81378_(), this.position);
                }
            } else {
                pEntity.m_7618_(pSource.m_81378_(), this.position);
            }

        }
    }


}
