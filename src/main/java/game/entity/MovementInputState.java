package game.entity;

import ntf.native_.Loader;

/**
 * Movement snapshot kept as boxed values in one Object array; each getter and setter reaches its
 * own slot through the indices table.
 */
public class MovementInputState extends ModuleBase {
    public Object[] values;
    public boolean isJumping(){
        initValues();
        return (boolean)values[(int)indices[0]];
    }
    public Vec3 getTarget(){
        initValues();
        return (Vec3)values[(int)indices[1]];
    }
    /**
     * Fills slots on entries of the shared instances table and returns one; nothing is allocated.
     * Two further booleans come from the indices table, not from the arguments.
     */
    public static MovementInputState create(Vec3 motion, Vec3 target, Vec3 pos, Vec3 look, boolean isFlying, boolean onGround, boolean onGround2, AxisAlignedBox boundingBox){
        ((MovementInputState)instances[(int)indices[2]]).values[(int)indices[3]] = motion;
        ((MovementInputState)instances[(int)indices[4]]).values[(int)indices[5]] = target;
        ((MovementInputState)instances[(int)indices[6]]).values[(int)indices[7]] = pos;
        ((MovementInputState)instances[(int)indices[8]]).values[(int)indices[9]] = look;
        ((MovementInputState)instances[(int)indices[10]]).values[(int)indices[11]] = isFlying;
        ((MovementInputState)instances[(int)indices[12]]).values[(int)indices[13]] = onGround;
        ((MovementInputState)instances[(int)indices[14]]).values[(int)indices[15]] = onGround2;
        ((MovementInputState)instances[(int)indices[16]]).values[(int)indices[18]] = ((indices[17] != 0)?true:false);
        ((MovementInputState)instances[(int)indices[19]]).values[(int)indices[21]] = ((indices[20] != 0)?true:false);
        ((MovementInputState)instances[(int)indices[22]]).values[(int)indices[23]] = boundingBox;
        return (MovementInputState)instances[(int)indices[24]];
    }
    public Vec3 getMotion(){
        initValues();
        return (Vec3)values[(int)indices[25]];
    }
    // turns the player's current input and yaw into horizontal motion on the target vector
    public void updateMovement(float speed){
        // Yaw, forward and strafe are each read through the same chain of Notifier.slots lookups,
        // so a null link throws before any motion is written.
        float rotationYaw = ((LocalPlayer)((Minecraft) Notifier.slots[(int)indices[26]]).players[(int)indices[27]]).getYaw();
        float moveForward = ((MovementInput)((LocalPlayer)((Minecraft) Notifier.slots[(int)indices[28]]).players[(int)indices[29]]).inputs[(int)indices[30]]).moveForward;
        float moveStrafing = ((MovementInput)((LocalPlayer)((Minecraft) Notifier.slots[(int)indices[31]]).players[(int)indices[32]]).inputs[(int)indices[33]]).moveStrafe;
        // With forward input present, sideways input is folded into the yaw and the strafe value
        // replaced, so diagonal input moves along one rotated axis.
        if (moveForward != floats[0]) {
            if (moveStrafing > floats[1]) {
                rotationYaw += ((moveForward > floats[2]) ? indices[34] : indices[35]);
            }
            else if (moveStrafing < floats[3]) {
                rotationYaw += ((moveForward > floats[4]) ? indices[36] : indices[37]);
            }
            moveStrafing = floats[5];

            // Forward input is then replaced by a fixed value picked by which side of floats[6] or
            // floats[8] it falls on, so its magnitude does not scale the speed.
            if (moveForward > floats[6]) {
                moveForward = floats[7];
            }
            else if (moveForward < floats[8]) {
                moveForward = floats[9];
            }
        }
        // The variable named cos holds MathHelper.sin and sin holds MathHelper.cos; the x and z
        // formulas below rely on exactly that pairing.
        double cos = MathHelper.sin(MathUtils.scaleByFirst(rotationYaw + floats[10]));
        double sin = MathHelper.cos(MathUtils.scaleByFirst(rotationYaw + floats[11]));
        // Only x and z are written; y is left as it was. Example: forward 1, strafe 0, speed 0.2
        // gives x = 0.2·cos and z = 0.2·sin.
        getTarget().x = (moveForward * speed * cos + moveStrafing * speed * sin);
        getTarget().z = (moveForward * speed * sin - moveStrafing * speed * cos);
    }
    public Vec3 getLook(){
        initValues();
        return (Vec3)values[(int)indices[38]];
    }
    public void setLook(Vec3 look){
        initValues();
        values[(int)indices[39]] = look;
    }
    public boolean isSprinting(){
        initValues();
        return (boolean)values[(int)indices[40]];
    }
    public void setSprinting(boolean spring){
        initValues();
        values[(int)indices[41]] = spring;
    }
    public void setSneaking(boolean sneak){
        initValues();
        values[(int)indices[42]] = sneak;
    }
    public void setJumping(boolean isJumping){
        initValues();
        values[(int)indices[43]] = isJumping;
    }
    public void setPos(Vec3 vec3){
        initValues();
        values[(int)indices[44]] = vec3;
    }
    public Vec3 getPos(){
        initValues();
        return (Vec3)values[(int)indices[45]];
    }
    public boolean isOnGround(){
        initValues();
        return (boolean)values[(int)indices[46]];
    }
    public AxisAlignedBox getAction(){
        initValues();
        return (AxisAlignedBox)values[(int)indices[47]];
    }
    public void setOnGround(boolean isOnGround){
        initValues();
        values[(int)indices[48]] = isOnGround;
    }
    public void setAction(AxisAlignedBox action){
        initValues();
        values[(int)indices[51]] = action;
    }
    public void setFlying(boolean isFlying){
        initValues();
        values[(int)indices[52]] = isFlying;
    }
    public void setMotion(Vec3 motion){
        initValues();
        values[(int)indices[53]] = motion;
    }
    public boolean isSwimming(){
        initValues();
        return (boolean)values[(int)indices[54]];
    }
    public void setVelocity(Vec3 velocity){
        initValues();
        values[(int)indices[55]] = velocity;
    }
    public boolean isFlying(){
        initValues();
        return (boolean)values[(int)indices[56]];
    }
    /**
     * Five boolean slots get defaults here, so the boolean getters unbox a value instead of null
     * on a fresh instance.
     */
    public void initValues(){
        if (values == null) {;
            values = new Object[(int)indices[57]];
            values[(int)indices[58]] = ((indices[59] != 0)?true:false);
            values[(int)indices[60]] = ((indices[61] != 0)?true:false);
            values[(int)indices[62]] = ((indices[63] != 0)?true:false);
            values[(int)indices[64]] = ((indices[65] != 0)?true:false);
            values[(int)indices[66]] = ((indices[67] != 0)?true:false);
        }
    }
    static {
        // bind the native methods before the native loader and initializer run
        Loader.registerNativesForClass(399, MovementInputState.class);
        ntfLoader();
    }
    private static native void ntfClinit();
    public static native void ntfLoader();
    public static Object[] instances;
    public static String[] names;
    public static int[] indices;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        ntfClinit();
    }
    public MovementInputState() {
        initValues();
    }
    public static native String class__10(String text) throws Exception;
    public static native int class__12(int value);
    public static native long class__11(long value);
    public static native void static__2();
    public static native void while__2();
    public static native void boolean__2();
    public static native void continue__2();
    public static native void default__2();
}
