// Stand-in for Minecraft 1.20.1's FoodData. Unlike the real one it starts empty, so that each meal shows.
package net.minecraft.world.food;

import net.minecraft.world.item.Item;

public class FoodData {
    private int foodLevel;
    private float saturationLevel;

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    public void eat(Item item) {
        FoodProperties food = item.m_41473_();
        if (item.m_41472_() && food != null) eat(food.m_38744_(), food.m_38745_());
    }

    public int m_38702_() { return foodLevel; }
    public float m_38722_() { return saturationLevel; }
}
