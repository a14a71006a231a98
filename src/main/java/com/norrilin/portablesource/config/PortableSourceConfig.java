/*
 * Declares the mod's NeoForge config entries. Each static field adds one entry to a single shared
 * builder, and SPEC is built from that builder at the end. Java initializes static fields in
 * textual order, so SPEC must stay after every define call; an entry declared after it would be
 * left out of the spec. Numeric entries are checked by the validators at the bottom, which reject
 * out-of-range values.
 */
package com.norrilin.portablesource.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** 模组配置：转换比例和各触发场景开关。 */
public final class PortableSourceConfig {

    /**
     * The order of the define calls on this builder is the order of the entries in the spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("PortableSource 的总开关。关闭后所有魔源转移机制均不生效。")
            .define("enabled", true);

    public static final ModConfigSpec.ConfigValue<Double> CONVERSION_RATIO = BUILDER
            .comment("魔源转换比例，范围 0.01~1.0。罐子减少 X 点时，玩家获得 floor(X × 比例) 点魔源；反向存储同理。")
            .define("conversionRatio", 1.0D, PortableSourceConfig::isValidRatio);

    public static final ModConfigSpec.BooleanValue CAST_DRAIN_ENABLED = BUILDER
            .comment("是否启用施法应急补充。施法魔源不足时自动抽取背包内的普通魔源罐，并按需使用已启用的网络魔源来源。")
            .define("castDrainEnabled", true);

    public static final ModConfigSpec.BooleanValue FILL_TO_MAX = BUILDER
            .comment("施法应急补充时是否直接补满。false 表示只补到足以支付本次施法消耗。")
            .define("fillToMax", false);

    public static final ModConfigSpec.ConfigValue<Integer> MAX_DRAIN_PER_CAST = BUILDER
            .comment("每次施法从所有可用来源抽取的魔源总上限，必须大于等于 0；背包罐与已启用的网络联动共享此上限。")
            .define("maxDrainPerCast", 100, PortableSourceConfig::isNonNegativeInteger);

    public static final ModConfigSpec.BooleanValue TICK_DRAIN_ENABLED = BUILDER
            .comment("是否启用常态缓慢补充。玩家魔源未满时按间隔自动抽取背包内的普通魔源罐，并按需使用已启用的网络魔源来源。")
            .define("tickDrainEnabled", true);

    public static final ModConfigSpec.ConfigValue<Integer> TICK_DRAIN_INTERVAL = BUILDER
            .comment("常态缓慢补充的检查间隔，单位为 tick，必须大于等于 1；20 tick 约为 1 秒。")
            .define("tickDrainInterval", 20, PortableSourceConfig::isPositiveInteger);

    public static final ModConfigSpec.ConfigValue<Integer> MAX_DRAIN_PER_TICK = BUILDER
            .comment("每次常态补充从所有可用来源抽取的魔源总上限，必须大于等于 0。默认 100 在 1.0 转换比例下可额外回复 100 魔源/秒。")
            .define("maxDrainPerTick", 100, PortableSourceConfig::isNonNegativeInteger);

    public static final ModConfigSpec.BooleanValue AE2_DRAIN_ENABLED = BUILDER
            .comment("是否启用 AE2 联动。安装 AE2 与 Ars Énergistique 后，可在背包或 Curios 饰品栏中通过已绑定、在有效范围内且有电的无线终端抽取 ME 网络魔源；背包魔源罐始终优先，且网络与罐子共享单次抽取上限。")
            .define("ae2DrainEnabled", true);

    public static final ModConfigSpec.BooleanValue BEYOND_DIMENSIONS_DRAIN_ENABLED = BUILDER
            .comment("是否启用超越维度联动。启用后可从玩家当前主维度网络抽取已存储的 Ars Nouveau 魔源；背包魔源罐与所有网络来源共享单次抽取上限。")
            .define("beyondDimensionsDrainEnabled", true);

    public static final ModConfigSpec.BooleanValue REVERSE_ENABLED = BUILDER
            .comment("是否启用反向存储。潜行右键已放置的普通魔源罐，将玩家魔源按转换比例存入罐中。")
            .define("reverseEnabled", true);

    public static final ModConfigSpec.BooleanValue SHOW_MESSAGES = BUILDER
            .comment("手动反向存储成功时是否显示聊天提示。自动补充不会发送聊天消息。")
            .define("showMessages", false);

    /**
     * Must remain the last builder use, after every define call above.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private PortableSourceConfig() {
    }

    /**
     * Accepts only a Double within the inclusive range. For example, 0.5 passes, 0.005 fails, and
     * any non-Double object fails.
     */
    private static boolean isValidRatio(Object object) {
        return object instanceof Double value && value >= 0.01
                && value <= 1.0;
    }

    /**
     * For example, 0 passes and -1 fails. Non-Integer objects fail.
     */
    private static boolean isNonNegativeInteger(Object object) {
        return object instanceof Integer value && value >= 0;
    }

    /**
     * For example, 1 passes and 0 fails. Non-Integer objects fail.
     */
    private static boolean isPositiveInteger(Object object) {
        return object instanceof Integer value && value >= 1;
    }
}
