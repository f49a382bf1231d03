/*
 * Holds a banner's position, dye color and optional custom name as an immutable value. Instances
 * come either from a banner block entity found in a world (fromBlockEntity) or from a compound tag
 * written earlier by save(), which uses the same Pos, Color and Name keys that load() reads.
 * Equality and hashing use all three fields, a position-based save id is derived from the
 * coordinates, and the dye color is translated to a map decoration type.
 */
package game.entity;

import java.util.Objects;

public class BannerMarker
{
    private final BlockPos pos;
    private final DyeColor color;
    private final TextComponent name;

    /**
     * Hashes the same three fields that equals compares, so equal markers always hash alike.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.pos, this.color, this.name);
    }

    public TextComponent getName()
    {
        return this.name;
    }

    public BannerMarker(BlockPos pos, DyeColor color, TextComponent name)
    {
        this.pos = pos;
        this.color = color;
        this.name = name;
    }

    /**
     * Built only from the coordinates, so two markers at one position share an id whatever their
     * color or name; for example, position (1, 64, -3) gives "banner-1,64,-3".
     */
    public String getSaveId()
    {
        return "banner-" + this.pos.getX() + "," + this.pos.getY() + "," + this.pos.getZ();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o != null && this.getClass() == o.getClass())
        {
            BannerMarker bannermarker = (BannerMarker)o;
            // Color is an enum, so an identity comparison is enough; the name may be null, hence
            // Objects.equals.
            return Objects.equals(this.pos, bannermarker.pos) && this.color == bannermarker.color && Objects.equals(this.name, bannermarker.name);
        }
        else
        {
            return false;
        }
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    public static BannerMarker load(CompoundTag tag)
    {
        BlockPos blockpos = NbtUtils.readBlockPos(tag.getCompound("Pos"));
        // An unknown or missing color name falls back to WHITE instead of failing.
        DyeColor dyecolor = DyeColor.byName(tag.getString("Color"), DyeColor.WHITE);
        // The name is optional: without a Name key the marker gets a null name, matching save(),
        // which writes that key only when a name exists.
        TextComponent component = tag.contains("Name") ? TextComponent.BannerPatternTypes.fromJson(tag.getString("Name")) : null;
        return new BannerMarker(blockpos, dyecolor, component);
    }

    public static BannerMarker fromBlockEntity(BlockCollisionView world, BlockPos pos)
    {
        // Returns null when the block entity at pos is absent or is not a banner.
        if (world.getTileEntity(pos) instanceof BannerBlockEntity banner)
        {
            // The block state is handed over as a supplier, so the world lookup happens only when
            // the supplier is called.
            DyeColor dyecolor = banner.getBaseColor(() ->
            {
                return world.getBlockState(pos);
            });
            TextComponent component = banner.hasCustomName() ? banner.getCustomName() : null;
            return new BannerMarker(pos, dyecolor, component);
        }
        else
        {
            return null;
        }
    }

    public CompoundTag save()
    {
        CompoundTag compoundTag = new CompoundTag();
        compoundTag.put("Pos", NbtUtils.writeBlockPos(this.pos));
        compoundTag.putString("Color", this.color.getName());

        if (this.name != null)
        {
            compoundTag.putString("Name", TextComponent.BannerPatternTypes.toJson(this.name));
        }

        return compoundTag;
    }

    public MapDecoration.BannerPattern getBannerColor()
    {
        // Each listed dye color maps to the decoration of the same name; any color without its own
        // case lands in the default branch and becomes BANNER_BLACK.
        switch (this.color)
        {
            case WHITE:
                return MapDecoration.BannerPattern.BANNER_WHITE;

            case ORANGE:
                return MapDecoration.BannerPattern.BANNER_ORANGE;

            case MAGENTA:
                return MapDecoration.BannerPattern.BANNER_MAGENTA;

            case LIGHT_BLUE:
                return MapDecoration.BannerPattern.BANNER_LIGHT_BLUE;

            case YELLOW:
                return MapDecoration.BannerPattern.BANNER_YELLOW;

            case LIME:
                return MapDecoration.BannerPattern.BANNER_LIME;

            case PINK:
                return MapDecoration.BannerPattern.BANNER_PINK;

            case GRAY:
                return MapDecoration.BannerPattern.BANNER_GRAY;

            case LIGHT_GRAY:
                return MapDecoration.BannerPattern.BANNER_LIGHT_GRAY;

            case CYAN:
                return MapDecoration.BannerPattern.BANNER_CYAN;

            case PURPLE:
                return MapDecoration.BannerPattern.BANNER_PURPLE;

            case BLUE:
                return MapDecoration.BannerPattern.BANNER_BLUE;

            case BROWN:
                return MapDecoration.BannerPattern.BANNER_BROWN;

            case GREEN:
                return MapDecoration.BannerPattern.BANNER_GREEN;

            case RED:
                return MapDecoration.BannerPattern.BANNER_RED;

            default:
                return MapDecoration.BannerPattern.BANNER_BLACK;
        }
    }
}
