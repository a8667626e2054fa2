// Stand-in for Kaleidoscope Tavern's CocktailBlockItem: a drink that is finished without being eaten as food.
package com.github.ysbbbbbb.kaleidoscopetavern.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CocktailBlockItem extends Item {
    public CocktailBlockItem() { super(null); }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }
}
