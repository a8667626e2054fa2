// Stand-in for Minecraft 1.20.1's Player: a named living entity with food data.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final FoodData foodData = new FoodData();

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    public FoodData m_36324_() { return foodData; }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Minecraft's Player also awards the item-used stat and plays the burp sound at this
        // point.
        foodData.eat(stack.m_41720_());
        return super.m_5584_(level, stack);
    }

    @Override
    public String toString() { return name; }
}
