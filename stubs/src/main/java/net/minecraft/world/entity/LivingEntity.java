// Stand-in for Minecraft 1.20.1's LivingEntity: attributes, active effects, and the effects of eating.
package net.minecraft.world.entity;

import com.mojang.datafixers.util.Pair;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
        for (Attribute attribute : ForgeRegistries.ATTRIBUTES) attributes.put(attribute, new AttributeInstance(attribute));
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public Collection<AttributeInstance> getAttributes() { return attributes.values(); }

    public boolean m_7292_(MobEffectInstance effect) {
        // This replaces any effect of the same kind and always returns true, whereas the real one
        // merges with it and may refuse the effect.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (stack.m_41614_() && food != null) {
            for (Pair<MobEffectInstance, Float> pair : food.m_38749_()) {
                if (!level.f_46443_ && pair.getFirst() != null && level.f_46441_.m_188501_() < pair.getSecond()) {
                    m_7292_(new MobEffectInstance(pair.getFirst()));
                }
            }
        }
        // The stack is not shrunk here, whereas the real eat removes one item unless a creative
        // player eats.
        return stack;
    }
}
