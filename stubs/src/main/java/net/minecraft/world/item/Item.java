// Stand-in for Minecraft 1.20.1's Item: a registered item, a food when it has food properties.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final FoodProperties foodProperties;

    /**
     * This takes the food properties directly, whereas the real constructor takes Item.Properties,
     * which carry them among other settings.
     */
    public Item(FoodProperties foodProperties) { this.foodProperties = foodProperties; }

    public boolean m_41472_() { return foodProperties != null; }

    public FoodProperties m_41473_() { return foodProperties; }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_41466_() { return Component.m_237115_(getDescriptionId()); }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return m_41472_() ? entity.m_5584_(level, stack) : stack;
    }
}
