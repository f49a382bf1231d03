package game.entity;

import com.google.common.collect.Lists;
import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.Bidi;
import com.ibm.icu.text.BidiRun;

import java.util.List;

public class BidiReorder {
    /**
    * Reorders bidirectional text into visual order, mirroring characters and shaping Arabic letters.
    * The {@code bidiReorder} flag selects a right-to-left instead of a left-to-right default paragraph level.
    */
    public static Condition reorder(ComponentVisitor condition, boolean bidiReorder) {
        FormattedText toReorderText = FormattedText.fromFormatted(condition, UCharacter::getMirror, BidiReorder::shapeArabic);
        Bidi bidi = new Bidi(toReorderText.getText(), bidiReorder ? 127 : 126);
        bidi.setReorderingMode(0);

        List<Condition> orderedText = Lists.newArrayList();
        int run = bidi.countRuns();
        // Runs are read in visual order, and odd runs are right-to-left, so each slice is emitted
        // in display order with its direction flag.
        for(int x = 0; x < run; x++) {
            BidiRun bidiRun = bidi.getVisualRun(x);
            orderedText.addAll(toReorderText.splitByStyle(bidiRun.getStart(), bidiRun.getLength(), bidiRun.isOddRun()));
        }
        return Condition.allOf(orderedText);
    }

    private static String shapeArabic(String in) {
        try {
            // If shaping throws, the text is kept unshaped rather than failing the reorder.
            return new ArabicShaping(8).shape(in);
        } catch (Exception e) {
            return in;
        }
    }
}
