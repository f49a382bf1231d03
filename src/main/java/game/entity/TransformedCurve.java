/*
 * Builds a copy of a quad whose texture coordinates move from the source quad's sprite mapping
 * into a target mapping. The vertex data is copied, the two coordinate ints of each of the four
 * vertices are rewritten, and the result goes to QuadData with the source's tint and shading.
 */
package game.entity;

import java.util.Arrays;

public class TransformedCurve extends QuadData {
    
    // Re-maps the texture coordinates of each of the four vertices from the source mapping into the target mapping.
    private static int[] transformPoints(int[] quadData, FloatMapper source, FloatMapper target) {
        int[] transformedData = Arrays.copyOf(quadData, quadData.length);
        
        for (int i = 0; i < 4; i ++) {
            VertexFormat format = CurveConstants.vertexFormat;
            // The element offset divided by 4 indexes into the int array: with 8 ints per vertex
            // and an element offset of 16, vertex 1's u sits at 8 + 4 = 12.
            int offset = format.getIntCount() * i + format.getElementOffset(2) / 4;
            
            float u = Float.intBitsToFloat(quadData[offset]);
            float v = Float.intBitsToFloat(quadData[offset + 1]);
            
            u = source.unmapU(u);
            v = source.unmapV(v);
            
            float mappedU = target.mapU(u);
            float mappedV = target.mapV(v);
            
            transformedData[offset] = Float.floatToRawIntBits(mappedU);
            transformedData[offset + 1] = Float.floatToRawIntBits(mappedV);
        }
        
        return transformedData;
    }
    
    public TransformedCurve(QuadData source, FloatMapper targetMapping) {
        // Facing is computed from the source's untransformed vertex data.
        super(transformPoints(source.getVertexData(), source.getSpriteInfo(), targetMapping), source.getTint(), ModelRotator.getFacing(source.getVertexData()), targetMapping, source.isShaded());
    }
    
}
