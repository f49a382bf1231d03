/*
 * Holds a single PortalFeature.PortalType, serialized as the portal_type field by mapping between
 * the config and that type.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class PortalConfig implements FeatureConfig {

    public final PortalFeature.PortalType portalType;
    public static final Codec<PortalConfig> CODEC = PortalFeature.PortalType.CODEC
        .fieldOf("portal_type")
        .xmap(PortalConfig::new, portalConfig -> portalConfig.portalType)
        .codec();

    public PortalConfig(PortalFeature.PortalType portalType) {
        this.portalType = portalType;
    }
}
