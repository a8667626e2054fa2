package com.calledex.visual_food_edit.config;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

// 属性任务记录：包含实体、修饰符、属性 ID 和到期时间
public record ActiveAttributeTask(UUID entityUUID, UUID modifierUUID, ResourceLocation attributeId, long expireTime) {}
