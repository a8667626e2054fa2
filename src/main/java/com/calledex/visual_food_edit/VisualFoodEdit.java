/*
 * Bootstraps the mod. The constructor wires listeners onto the mod and Forge event buses. Common
 * setup then registers the network channel and points FoodDataManager at a config subfolder named
 * by MODID, which loads saved food data. Later, the Forge bus hands the command dispatcher to
 * VFECommand.
 */
package com.calledex.visual_food_edit;

import com.calledex.visual_food_edit.command.VFECommand;
import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.event.PlayerEvents;
import com.calledex.visual_food_edit.event.ServerEvents;
import com.calledex.visual_food_edit.network.SyncFoodDataPacket;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("visual_food_edit")
public class VisualFoodEdit {
    public static final String MODID = "visual_food_edit";

    public VisualFoodEdit() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::setup);
        // 无论客户端/服务端，事件总线都需要挂载
        MinecraftForge.EVENT_BUS.register(new ServerEvents());
        MinecraftForge.EVENT_BUS.register(new PlayerEvents());
        // Registering this instance lets onRegisterCommands receive events; without it the /vfe
        // command would never be added.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(final FMLCommonSetupEvent event) {
        // 注册网络通道、初始化 JSON 目录并加载数据
        SyncFoodDataPacket.register();
        FoodDataManager.init(FMLPaths.CONFIGDIR.get().resolve(MODID));
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // 注册 /vfe 命令
        VFECommand.register(event.getDispatcher());
    }
}
