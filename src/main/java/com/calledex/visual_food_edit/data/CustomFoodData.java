/*
 * Models one item's custom food definition and converts it three ways. It becomes a vanilla
 * FoodProperties for the game, goes to and from pretty-printed JSON through the shared GSON
 * instance, and goes to and from a CompoundTag for NBT. Effect entries feed the properties builder
 * and both formats, while attribute modifier entries stay out of toFoodProperties. The two lists
 * are final and returned directly, so callers edit them in place.
 */
package com.calledex.visual_food_edit.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class CustomFoodData {

    private int nutrition;
    private float saturationModifier;
    private boolean isMeat;
    private boolean canAlwaysEat;
    private boolean fastFood;

    /**
     * Initialised at construction, so an instance always starts with empty lists rather than null;
     * JSON lacking these keys leaves them empty, and deserializeNBT appends to them.
     */
    private final List<EffectEntry> effects = new ArrayList<>();
    private final List<AttributeModifierEntry> attributeModifiers = new ArrayList<>();

    // 食疗效果条目
    public static class EffectEntry {
        public ResourceLocation effectId;
        public int amplifier;
        public int duration; // tick
        public float probability;
        public boolean ambient;   // 信标效果
        public boolean visible;   // 粒子效果
        public boolean showIcon;  // 图标

        /**
         * The registry lookup waits until the supplier is called, so an id unregistered at that
         * moment makes the supplier return null instead of failing here. Duration is in ticks, so
         * 200 means ten seconds at 20 ticks per second.
         */
        public Supplier<MobEffectInstance> toSupplier() {
            return () -> {
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                if (effect == null) return null;
                // MobEffectInstance 构造函数支持扩展参数
                return new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon);
            };
        }
    }

    // 属性修饰符条目
    public static class AttributeModifierEntry {
        public ResourceLocation attributeId;
        public double amount;
        public AttributeModifier.Operation operation;
        public UUID uuid;
        public String name;
        public int durationSeconds;

        /**
         * Builds the modifier from uuid, name, amount and operation only; attributeId and
         * durationSeconds are not part of the result.
         */
        public AttributeModifier toModifier() {
            return new AttributeModifier(uuid, name, amount, operation);
        }
    }

    // ==== Getters/Setters ====
    public int getNutrition() { return nutrition; }
    public void setNutrition(int nutrition) { this.nutrition = nutrition; }

    public float getSaturationModifier() { return saturationModifier; }
    public void setSaturationModifier(float saturationModifier) { this.saturationModifier = saturationModifier; }

    public boolean isMeat() { return isMeat; }
    public void setMeat(boolean isMeat) { this.isMeat = isMeat; }

    public boolean isCanAlwaysEat() { return canAlwaysEat; }
    public void setCanAlwaysEat(boolean canAlwaysEat) { this.canAlwaysEat = canAlwaysEat; }

    public boolean isFastFood() { return fastFood; }
    public void setFastFood(boolean fastFood) { this.fastFood = fastFood; }

    public List<EffectEntry> getEffects() { return effects; }
    public List<AttributeModifierEntry> getAttributeModifiers() { return attributeModifiers; }

    /**
     * 将自定义数据转换为 Minecraft 的 FoodProperties
     */
    public FoodProperties toFoodProperties() {
        // Nutrition and saturation modifier go to the builder first. Each true flag among isMeat,
        // canAlwaysEat and fastFood then adds one builder call, and every effect is attached with
        // its own probability before the properties are built.
        FoodProperties.Builder builder = new FoodProperties.Builder()
                .m_38760_(nutrition)
                .m_38758_(saturationModifier);

        if (isMeat) builder.m_38757_();
        if (canAlwaysEat) builder.m_38765_();
        if (fastFood) builder.m_38766_();

        for (EffectEntry entry : effects) {
            // Probability travels separately from the supplier; for example, 0.5 applies the
            // effect on roughly half of the times the food is eaten.
            builder.effect(entry.toSupplier(), entry.probability);
        }

        return builder.m_38767_();
    }

    /**
     * Field names become the JSON keys, so renaming a field changes the file format; the two
     * adapters store ResourceLocation as its namespace:path text and Operation as its enum
     * constant name.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ResourceLocation.class, new ResourceLocationAdapter())
            .registerTypeAdapter(AttributeModifier.Operation.class, new OperationAdapter())
            .setPrettyPrinting()
            .create();

    public String toJson() { return GSON.toJson(this); }
    public static CustomFoodData fromJson(String json) { return GSON.fromJson(json, CustomFoodData.class); }

    // ResourceLocation JSON 适配器
    private static class ResourceLocationAdapter implements JsonSerializer<ResourceLocation>, JsonDeserializer<ResourceLocation> {
        @Override
        public JsonElement serialize(ResourceLocation src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
        @Override
        public ResourceLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // ResourceLocation.parse assumes the minecraft namespace when the text has no colon,
            // so "apple" reads back as minecraft:apple.
            return ResourceLocation.parse(json.getAsString());
        }
    }

    // Operation JSON 适配器
    private static class OperationAdapter implements JsonSerializer<AttributeModifier.Operation>, JsonDeserializer<AttributeModifier.Operation> {
        @Override
        public JsonElement serialize(AttributeModifier.Operation src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.name());
        }
        @Override
        public AttributeModifier.Operation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // valueOf needs the exact constant name, such as "ADDITION"; any other text throws
            // IllegalArgumentException and the whole fromJson call fails.
            return AttributeModifier.Operation.valueOf(json.getAsString());
        }
    }

    /**
     * The NBT keys differ from the JSON ones: saturationModifier is stored as "saturation",
     * attributeId as "attribute" and durationSeconds as "duration". deserializeNBT reads these
     * same keys, so the two methods must change together.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("nutrition", nutrition);
        tag.m_128350_("saturation", saturationModifier);
        tag.m_128379_("isMeat", isMeat);
        tag.m_128379_("canAlwaysEat", canAlwaysEat);
        tag.m_128379_("fastFood", fastFood);

        ListTag effectsList = new ListTag();
        for (EffectEntry e : effects) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", e.effectId.toString());
            t.m_128405_("amplifier", e.amplifier);
            t.m_128405_("duration", e.duration);
            t.m_128350_("probability", e.probability);
            t.m_128379_("ambient", e.ambient);
            t.m_128379_("visible", e.visible);
            t.m_128379_("showIcon", e.showIcon);
            effectsList.add(t);
        }
        tag.m_128365_("effects", effectsList);

        ListTag attrList = new ListTag();
        for (AttributeModifierEntry a : attributeModifiers) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("attribute", a.attributeId.toString());
            t.m_128347_("amount", a.amount);
            t.m_128359_("operation", a.operation.name());
            t.m_128362_("uuid", a.uuid);
            t.m_128359_("name", a.name);
            t.m_128405_("duration", a.durationSeconds);
            attrList.add(t);
        }
        tag.m_128365_("attributes", attrList);
        return tag;
    }

    /**
     * Reads back the keys serializeNBT writes in the same groups: scalar fields, then the effects
     * list, then the attributes list, with each tag becoming one new entry appended in order.
     */
    public static CustomFoodData deserializeNBT(CompoundTag tag) {
        CustomFoodData data = new CustomFoodData();
        data.nutrition = tag.m_128451_("nutrition");
        data.saturationModifier = tag.m_128457_("saturation");
        data.isMeat = tag.m_128471_("isMeat");
        data.canAlwaysEat = tag.m_128471_("canAlwaysEat");
        data.fastFood = tag.m_128471_("fastFood");

        ListTag effectsList = tag.m_128437_("effects", 10);
        for (int i = 0; i < effectsList.size(); i++) {
            CompoundTag t = effectsList.m_128728_(i);
            EffectEntry e = new EffectEntry();
            // Each id string goes through ResourceLocation.parse, so malformed text throws instead
            // of producing an entry.
            e.effectId = ResourceLocation.parse(t.m_128461_("id"));
            e.amplifier = t.m_128451_("amplifier");
            e.duration = t.m_128451_("duration");
            e.probability = t.m_128457_("probability");
            e.ambient = t.m_128471_("ambient");
            e.visible = t.m_128471_("visible");
            e.showIcon = t.m_128471_("showIcon");
            data.effects.add(e);
        }

        ListTag attrList = tag.m_128437_("attributes", 10);
        for (int i = 0; i < attrList.size(); i++) {
            CompoundTag t = attrList.m_128728_(i);
            AttributeModifierEntry a = new AttributeModifierEntry();
            a.attributeId = ResourceLocation.parse(t.m_128461_("attribute"));
            a.amount = t.m_128459_("amount");
            // An operation name that is not an exact enum constant throws
            // IllegalArgumentException, aborting the whole read.
            a.operation = AttributeModifier.Operation.valueOf(t.m_128461_("operation"));
            a.uuid = t.m_128342_("uuid");
            a.name = t.m_128461_("name");
            a.durationSeconds = t.m_128451_("duration");
            data.attributeModifiers.add(a);
        }
        return data;
    }
}
