/*
 * Hooks the start of ItemStack.finishUsingItem so that, when level.f_46443_ is false, attribute
 * modifiers configured in FoodDataManager for the stack's item are applied to the entity finishing
 * the use. Only attribute entries are read here; the effect entries of the same CustomFoodData are
 * ignored. Entries with no positive duration become lasting modifiers. The others become timed
 * modifiers, recorded in ServerEvents.activeTasks with a millisecond expiry for later removal.
 */
package com.calledex.visual_food_edit.mixin;

import com.calledex.visual_food_edit.config.ActiveAttributeTask;
import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.data.CustomFoodData;
import com.calledex.visual_food_edit.event.ServerEvents;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class MixinItemStack {

    @Unique
    private static final String TEMP_MODIFIER_PREFIX = "VFE_Temp_";
    @Unique
    private static final String PERMANENT_MODIFIER_PREFIX = "VFE_Permanent_";

    /**
     * Injected at HEAD, so the modifiers are in place before the stack's normal use logic runs.
     */
    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void onFinishUsingItem(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        if (level.f_46443_) {
            return; // 仅服务端处理
        }
        // The double cast is needed because the mixin class is not an ItemStack at compile time.
        ItemStack self = (ItemStack) (Object) this;
        CustomFoodData data = FoodDataManager.getCustomFoodProperties(self.m_41720_());

        if (data != null) {
            // One timestamp is shared by all entries in this call, so entries with equal durations
            // expire at the same millisecond.
            long now = System.currentTimeMillis();

            // 处理属性修改逻辑
            for (CustomFoodData.AttributeModifierEntry entry : data.getAttributeModifiers()) {
                Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(entry.attributeId);
                if (attr != null) {
                    AttributeInstance instance = entity.m_21051_(attr);
                    if (instance != null) {
                        // Each lasting use adds another modifier with a random UUID under the
                        // entry's own name, so bonuses accumulate across uses.
                        if (entry.durationSeconds <= 0) {
                            // --- Apply Permanent ---
                            AttributeModifier modifier = new AttributeModifier(
                                    UUID.randomUUID(), PERMANENT_MODIFIER_PREFIX + entry.name, entry.amount, entry.operation);
                            instance.m_22125_(modifier);
                        } else {
                            // --- Apply Temporary ---
                            String modifierName = TEMP_MODIFIER_PREFIX + entry.attributeId.toString();
                            // Removes every modifier on this attribute instance whose name has the
                            // timed prefix, including those added by MixinCocktailBlockItem, so
                            // only the modifier added next remains timed on this attribute.
                            for (AttributeModifier old : instance.m_22122_()) {
                                if (old.m_22214_().startsWith(TEMP_MODIFIER_PREFIX)) instance.m_22130_(old);
                            }

                            AttributeModifier modifier = new AttributeModifier(UUID.randomUUID(), modifierName, entry.amount, entry.operation);
                            instance.m_22118_(modifier);

                            // For example, 60 seconds from now = 5,000 gives 65,000; the long
                            // multiplier avoids int overflow for large durations.
                            long expireMs = now + entry.durationSeconds * 1000L;
                            ServerEvents.activeTasks.add(new ActiveAttributeTask(
                                    entity.m_20148_(), modifier.m_22209_(), entry.attributeId, expireMs
                            ));
                        }
                    }
                }
            }
        }
    }
}
