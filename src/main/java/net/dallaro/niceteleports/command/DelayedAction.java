package net.dallaro.niceteleports.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tick-based scheduler registered on the Forge event bus. Due actions run in the order they were
 * scheduled.
 */
@Mod.EventBusSubscriber
public class DelayedAction {
    /**
     * An action must not call schedule or clearAll while it runs, because this list is being
     * iterated at that moment.
     */
    private static final List<ScheduledAction> scheduledActions = new ArrayList<>();

    /**
     * Agenda uma ação para ser executada após o delay especificado
     * @param action A ação a ser executada
     * @param delayTicks Número de ticks para esperar antes de executar a ação
     */
    public static void schedule(Runnable action, int delayTicks) {
        if (action == null) {
            throw new IllegalArgumentException("Action cannot be null");
        }
        if (delayTicks < 0) {
            throw new IllegalArgumentException("Delay cannot be negative");
        }

        scheduledActions.add(new ScheduledAction(action, delayTicks));
    }

    /**
     * Manipulador de evento que processa as ações agendadas a cada tick do servidor
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the START phase is counted, so each server tick lowers the counters once.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        if (scheduledActions.isEmpty()) {
            return;
        }

        Iterator<ScheduledAction> iterator = scheduledActions.iterator();
        while (iterator.hasNext()) {
            ScheduledAction scheduled = iterator.next();
            // The counter drops before the check, so delays of 0 and 1 both run on the next tick,
            // and 60 runs on the 60th tick after scheduling.
            scheduled.ticksRemaining--;

            if (scheduled.ticksRemaining <= 0) {
                try {
                    scheduled.action.run();
                } catch (Exception e) {
                    System.err.println("Erro ao executar a ação agendada: " + e.getMessage());
                    e.printStackTrace();
                }
                // Removed even when it threw, so a failing action is never retried.
                iterator.remove();
            }
        }
    }

    /**
     * Remove todas as ações pendentes
     */
    public static void clearAll() {
        // Discards pending actions without running them, so any cleanup they contain never
        // happens.
        scheduledActions.clear();
    }

    /**
     * Retorna o número de ações pendentes
     */
    public static int getPendingActionsCount() {
        return scheduledActions.size();
    }

    private static class ScheduledAction {
        private final Runnable action;
        private int ticksRemaining;

        public ScheduledAction(Runnable action, int ticksRemaining) {
            this.action = action;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
