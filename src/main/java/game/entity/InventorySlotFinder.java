package game.entity;

import java.util.Iterator;
import java.util.List;

import ntf.native_.Loader;

public class InventorySlotFinder implements Notifier {

    public static String[] stringConstants;
    public static int[] intConstants;
    public static long[] longConstants;
    public static double[] doubleConstants;
    public static float[] floatConstants;

    public static int findSlotIndex(ItemStack target2, Item target, boolean inHotbar, boolean checkHands) {
        if (checkHands) {
            if (((LocalPlayer)((Minecraft)slots[intConstants[0]]).players[intConstants[1]]).getMainHandItem().getItem() == target) return intConstants[2];
            if (((LocalPlayer)((Minecraft)slots[intConstants[3]]).players[intConstants[4]]).getOffhandItem().getItem() == target) return intConstants[5];
        }

        if (target2 == null) return intConstants[6];

        for(int i = inHotbar ? intConstants[7] : intConstants[8]; i < intConstants[9]; ++i) {
            ItemStack stack = ((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[10]]).players[intConstants[11]]).holders[intConstants[12]]).getItem(i);
            if (ItemStack.areItemsEqualWithTags(stack, target2) && stack.getItem() == target) {
                return i;
            }
        }

        return intConstants[13];
    }

    public static boolean hasActiveEntry(List<Slot> list, boolean remaining) {
        int found = intConstants[14];
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Slot curr = (Slot)it.next();
            if (remaining && (curr.activeIndex < intConstants[15] || curr.activeIndex > intConstants[16])) continue;
            if (curr.mayPickup()) {
                found = intConstants[17];
                break;
            }
        }
        return (found & 1) != 0;
    }

    public static int findSlotOfClass(Class<?> classType) {
        if (classType.isInstance(((LocalPlayer)((Minecraft)slots[intConstants[18]]).players[intConstants[19]]).getMainHandItem().getItem())) return intConstants[20];
        if (classType.isInstance(((LocalPlayer)((Minecraft)slots[intConstants[21]]).players[intConstants[22]]).getOffhandItem().getItem())) return intConstants[23];
        for(int i = intConstants[24]; i < intConstants[25]; ++i) {
            if (classType.isInstance(((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[26]]).players[intConstants[27]]).holders[intConstants[28]]).getItem(i).getItem())) {
                return i;
            }
        }
        return intConstants[29];
    }

    public static int findEmptySlot(boolean hotbarOnly) {
        for(int i = hotbarOnly ? intConstants[30] : intConstants[31]; i < (hotbarOnly ? intConstants[32] : intConstants[33]); ++i) {
            if (((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[34]]).players[intConstants[35]]).holders[intConstants[36]]).getItem(i).isEmpty()) {
                return i;
            }
        }

        return intConstants[37];
    }

    public static boolean isKindInSlot(Item kind) {
        return ((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[38]]).players[intConstants[39]]).holders[intConstants[40]]).getSelectedItem().getItem() == kind ? (intConstants[41] & 1) != 0 : (intConstants[42] & 1) != 0;
    }

    public static int adjustSlotIndex(int i) {
        return i >= 0 && i < intConstants[43] ? i + intConstants[44] : i;
    }

    public static int findSlotOfClassInRange(Class<?> classType, boolean hotbarOnly) {
        if (classType.isInstance(((LocalPlayer)((Minecraft)slots[intConstants[45]]).players[intConstants[46]]).getMainHandItem().getItem())) return intConstants[47];
        else if (classType.isInstance(((LocalPlayer)((Minecraft)slots[intConstants[48]]).players[intConstants[49]]).getOffhandItem().getItem())) return intConstants[50];
        else {
            for(int i = hotbarOnly ? intConstants[51] : intConstants[52]; i < intConstants[53]; ++i) {
                if (classType.isInstance(((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[54]]).players[intConstants[55]]).holders[intConstants[56]]).getItem(i).getItem())) {
                    return i;
                }
            }
            return intConstants[57];
        }
    }

    public static int findValidSlotForType(boolean hotbarOnly, boolean useFishingRod) {
        if (useFishingRod) {
            if (((LocalPlayer)((Minecraft)slots[intConstants[58]]).players[intConstants[59]]).getMainHandItem().getItem() == Items.FISHING_ROD) {
                if(!FishingRodBehavior.hasRemainingDurability(((LocalPlayer)((Minecraft)slots[intConstants[60]]).players[intConstants[61]]).getMainHandItem())) return intConstants[62];
                return intConstants[63];
            }

            if (((LocalPlayer)((Minecraft)slots[intConstants[64]]).players[intConstants[65]]).getOffhandItem().getItem() == Items.FISHING_ROD) {
                if(!FishingRodBehavior.hasRemainingDurability(((LocalPlayer)((Minecraft)slots[intConstants[66]]).players[intConstants[67]]).getOffhandItem())) return intConstants[68];
                return intConstants[69];
            }
        }

        for(int i = hotbarOnly ? intConstants[70] : intConstants[71]; i < intConstants[72]; ++i) {
            ItemStack stack = ((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[73]]).players[intConstants[74]]).holders[intConstants[75]]).getItem(i);
            if (stack.getItem() == Items.FISHING_ROD && FishingRodBehavior.hasRemainingDurability(stack)) {
                return i;
            }
        }
        return intConstants[76];
    }

    public static int findSlotWithSpecialItem(boolean hotbarOnly) {
        for(int i = hotbarOnly ? intConstants[77] : intConstants[78]; i < (hotbarOnly ? intConstants[79] : intConstants[80]); ++i) {
            if (((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[81]]).players[intConstants[82]]).holders[intConstants[83]]).getItem(i).getItem() instanceof BlockItem blockItem && WorldHelper.isPassable(blockItem.getBlock())) {
                return i;
            }
        }

        if (((LocalPlayer)((Minecraft)slots[intConstants[84]]).players[intConstants[85]]).getMainHandItem().getItem() instanceof BlockItem blockItem) {
            if (!WorldHelper.isPassable(blockItem.getBlock())) return intConstants[86];

            return intConstants[87];
        }

        if (((LocalPlayer)((Minecraft)slots[intConstants[88]]).players[intConstants[89]]).getOffhandItem().getItem() instanceof BlockItem blockItem) {
            if (!WorldHelper.isPassable(blockItem.getBlock())) return intConstants[90];

            return intConstants[91];
        }

        return intConstants[92];
    }

    public static int findSlotOfKind(Item item) {
        if(((LocalPlayer)((Minecraft)slots[intConstants[93]]).players[intConstants[94]]).getMainHandItem().getItem() == item) return intConstants[95];
        if(((LocalPlayer)((Minecraft)slots[intConstants[96]]).players[intConstants[97]]).getOffhandItem().getItem() == item) return intConstants[98];
        for(int i = intConstants[99]; i < intConstants[100]; ++i)
            if(((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[101]]).players[intConstants[102]]).holders[intConstants[103]]).getItem(i).getItem() == item) return i;

        return intConstants[104];
    }

    public static int findSlotOfKindInRange(Item item, boolean inHotbar) {
        if(((LocalPlayer)((Minecraft)slots[intConstants[105]]).players[intConstants[106]]).getMainHandItem().getItem() == item) return intConstants[107];
        if(((LocalPlayer)((Minecraft)slots[intConstants[108]]).players[intConstants[109]]).getOffhandItem().getItem() == item) return intConstants[110];

        for(int i = inHotbar ? intConstants[111] : intConstants[112]; i < intConstants[113]; ++i)
            if(((DataHolder)((LocalPlayer)((Minecraft)slots[intConstants[114]]).players[intConstants[115]]).holders[intConstants[116]]).getItem(i).getItem() == item) return i;

        return intConstants[117];
    }

    public static native void class__13();

    public static native void volatile__6();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__14(String value) throws Exception;

    public static native long class__15(long value);

    public static native int volatile__7(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        Loader.registerNativesForClass(334, InventorySlotFinder.class);
        InventorySlotFinder.ntfLoader();
        InventorySlotFinder.ntfClinit();
    }
}
