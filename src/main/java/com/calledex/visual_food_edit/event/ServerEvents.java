/*
 * Keeps a shared list of timed attribute modifiers and removes each one once its wall-clock expiry
 * has passed, checking the list on server ticks. The drink mixin appends tasks to activeTasks.
 * onServerTick scans that list, looks up each due task's entity by UUID in every level, and
 * removes the modifier by its UUID. It also reloads food data when the server starts and syncs it
 * to each player who logs in.
 */
package com.calledex.visual_food_edit.event;

import com.calledex.visual_food_edit.config.ActiveAttributeTask;
import com.calledex.visual_food_edit.config.FoodDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerEvents {
    // 待到期后自动移除的临时属性修改器
    public static final List<ActiveAttributeTask> activeTasks = new ArrayList<>();

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires for both phases, and this return limits the scan to the START phase
        // only.
        if (event.phase == TickEvent.Phase.END) return;

        long now = System.currentTimeMillis();
        Iterator<ActiveAttributeTask> it = activeTasks.iterator();
        while (it.hasNext()) {
            ActiveAttributeTask task = it.next();
            // For example, a 30-second entry added at now = 1,000,000 expires at 1,030,000, and
            // the first tick at or after that time removes it.
            if (now >= task.expireTime()) {
                for (ServerLevel level : event.getServer().m_129785_()) {
                    Entity entity = level.m_8791_(task.entityUUID());
                    if (entity instanceof LivingEntity living) {
                        Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(task.attributeId());
                        if (attr != null) {
                            AttributeInstance instance = living.m_21051_(attr);
                            if (instance != null) {
                                // 移除该任务对应的临时 Modifier
                                instance.m_22120_(task.modifierUUID());
                            }
                        }
                    }
                }
                // Removing through the iterator lets the list shrink during the scan. The task is
                // dropped whether or not any level held the entity.
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            FoodDataManager.syncTo(player);
        }
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // Food data is loaded once the server has finished starting, before players can log in and
        // receive it.
        FoodDataManager.reload();
    }
}
