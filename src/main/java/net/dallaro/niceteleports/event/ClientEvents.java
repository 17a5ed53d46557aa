/*
 * Draws a configured light beam at each player in mc.f_91073_.m_6907_() whose UUID has an entry in
 * BeamClientData, once per frame at the after-entities stage, and empties that store when a
 * matching level unloads. A player shows a beam only after a beam-state packet for their UUID has
 * filled the shared static map on this client.
 */
package net.dallaro.niceteleports.event;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.dallaro.niceteleports.client.LightBeamRenderer;
import net.dallaro.niceteleports.packets.BeamClientData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "niceteleports", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // RenderLevelStageEvent fires once per stage each frame, so without this check the beams
        // would be drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // No beams are drawn while mc.f_91073_ is null, since the player loop reads from it.
        if (mc.f_91073_ == null) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        // Get camera position
        Vec3 cameraPos = event.getCamera().m_90583_();

        // Render beams for all players who have enabled them
        for (Player player : mc.f_91073_.m_6907_()) {
            UUID playerUUID = player.m_20148_();

            if (!BeamClientData.hasBeam(playerUUID)) continue;

            BeamClientData.BeamData beamData = BeamClientData.getBeamData(playerUUID);
            if (beamData == null) continue;

            Vec3 playerPos = player.m_20182_();

            // This call and the matching one after renderBeam bracket each player's render; both
            // continue checks come before it, so a skipped player never leaves one of the pair
            // unmatched.
            poseStack.m_85836_();
            // Passes the player's offset from the camera on each axis; for example, player x 100.5
            // with camera x 98.5 gives 2.0.
            poseStack.m_85837_(
                    playerPos.f_82479_ - cameraPos.f_82479_,
                    playerPos.f_82480_ - cameraPos.f_82480_,
                    playerPos.f_82481_ - cameraPos.f_82481_
            );

            // Render beam using stored configuration
            LightBeamRenderer.renderBeam(
                    poseStack,
                    bufferSource,
                    beamData.height,
                    beamData.radius,
                    beamData.red,
                    beamData.green,
                    beamData.blue,
                    beamData.alpha,
                    15728880, // Full brightness
                    beamData.renderMode
            );

            poseStack.m_85849_();
        }

        // Flush the buffer
        bufferSource.m_109911_();
    }

    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        // Clears only when event.getLevel().m_5776_() is true, so beam entries from the unloaded
        // level do not carry over into the next one.
        if (event.getLevel().m_5776_()) {
            BeamClientData.clear();
        }
    }
}
