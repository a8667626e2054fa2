/*
 * Overrides two Item methods at their head. An item with saved custom food data counts as edible
 * and reports that data, converted to FoodProperties, as its food properties. Items without such
 * data run the original methods unchanged. Both answers come from FoodDataManager lookups on the
 * item itself.
 */
package com.calledex.visual_food_edit.mixin;

import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.data.CustomFoodData;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class MixinItem {

    // 已保存自定义数据的物品一律可食用（包括"注册食物"注册的非食物物品）
    @Inject(method = "isEdible", at = @At("HEAD"), cancellable = true)
    private void onIsEdible(CallbackInfoReturnable<Boolean> cir) {
        // The double cast turns the mixin instance into the Item it is merged into, so the manager
        // can look that item up.
        if (FoodDataManager.isCustomFood((Item) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    // 以自定义数据代替物品原有的 FoodProperties
    @Inject(method = "getFoodProperties", at = @At("HEAD"), cancellable = true)
    private void onGetFoodProperties(CallbackInfoReturnable<FoodProperties> cir) {
        CustomFoodData data = FoodDataManager.getCustomFoodProperties((Item) (Object) this);
        if (data != null) {
            cir.setReturnValue(data.toFoodProperties());
        }
    }
}
