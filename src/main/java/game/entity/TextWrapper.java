/*
 * Measures, trims and wraps styled text to a width by summing per-character widths from the
 * WidthProvider given at construction. Characters reach two stateful acceptors through
 * StringDecomposer: WidthLimiter, which spends a width budget and records where the fitting prefix
 * ends, and LineBuilder, which also remembers the last space to choose a line break. Plain strings
 * are wrapped by forEachWrappedLine, while components are flattened into a SegmentList that
 * wrapSegmentTo cuts lines from.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.mutable.MutableFloat;
import org.apache.commons.lang3.mutable.MutableInt;
import org.apache.commons.lang3.mutable.MutableObject;

public class TextWrapper {
	final WidthProvider widthProvider;

	/**
	 * One WidthLimiter serves every piece, so its budget shrinks across pieces while end is reset
	 * because it indexes the current string. Pieces are collected whole until one overflows; its
	 * fitting prefix is then added and the collection returned, and if nothing overflows pText
	 * comes back unchanged.
	 */
	public ComponentVisitor trimToWidth(ComponentVisitor pText, int pMaxWidth, Style pStyle) {
		WidthLimiter widthlimiter = new WidthLimiter((float)pMaxWidth);
		return pText.visit(new ComponentVisitor.ContentsVisitor<ComponentVisitor>() {
			private final ComponentCollector collector = new ComponentCollector();

			@Override
			public Optional<ComponentVisitor> accept(Style style, String string) {
				widthlimiter.reset();
				if (!StringDecomposer.iterateFormatted(string, style, widthlimiter)) {
					String s = string.substring(0, widthlimiter.getEnd());
					if (!s.isEmpty()) {
						this.collector.append(ComponentVisitor.literal(s, style));
					}

					return Optional.of(this.collector.getResultOrEmpty());
				} else {
					if (!string.isEmpty()) {
						this.collector.append(ComponentVisitor.literal(string, style));
					}

					return Optional.empty();
				}
			}
		}, pStyle).orElse(pText);
	}

	public TextWrapper(WidthProvider widthProvider) {
		this.widthProvider = widthProvider;
	}

	/**
	 * With trim off, each line ends at its break index, so the space or newline it broke on is
	 * left out.
	 */
	public List<ComponentVisitor> split(String pText, int pMaxWidth, Style pStyle) {
		ArrayList<ComponentVisitor> arraylist = Lists.newArrayList();
		this.forEachWrappedLine(pText, pMaxWidth, pStyle, false, (stylex, i, j) -> {
			arraylist.add(ComponentVisitor.literal(pText.substring(i, j), stylex));
		});
		return arraylist;
	}

	/**
	 * Adds widths from the end backwards and keeps the longest suffix within pMaxWidth; e.g.
	 * six-wide characters with max 20 keep the last three, since a fourth would make 24.
	 */
	public String trimLeading(String pText, int pMaxWidth, Style pStyle) {
		MutableFloat mutablefloat = new MutableFloat();
		MutableInt mutableint = new MutableInt(pText.length());
		StringDecomposer.iterateBackwards(pText, pStyle, (i, style, j) -> {
			float f = mutablefloat.addAndGet(this.widthProvider.getWidth(j, style));
			if (f > (float)pMaxWidth) {
				return false;
			} else {
				mutableint.setValue(i);
				return true;
			}
		});
		return pText.substring(mutableint.intValue());
	}

	public float measure(Condition condition) {
		MutableFloat mutablefloat = new MutableFloat();
		condition.accept((i, style, j1) -> {
			mutablefloat.add(this.widthProvider.getWidth(j1, style));
			return true;
		});
		return mutablefloat.floatValue();
	}

	/**
	 * Moves from pLineWidth across |pMaxCharacters| word boundaries: a negative count steps left
	 * to the start of the preceding word, a positive one steps right to the next space or newline,
	 * or to the end if none. pTrim also skips the adjoining run of spaces and newlines. E.g. "ab
	 * cd" from 0 with count 1 and trim finds the space at 2 and returns 3.
	 */
	public static int findWordBreak(String pText, int pMaxCharacters, int pLineWidth, boolean pTrim) {
		int i = pLineWidth;
		boolean flag = pMaxCharacters < 0;
		int j = Math.abs(pMaxCharacters);

		for (int k = 0; k < j; ++k) {
			int l = pText.length();
			if (flag) {
				while (pTrim && i > 0 && (pText.charAt(i - 1) == ' ' || pText.charAt(i - 1) == '\n')) {
					--i;
				}

				while (i > 0 && pText.charAt(i - 1) != ' ' && pText.charAt(i - 1) != '\n') {
					--i;
				}
			} else {
				// 32 and 10 are the space and newline code points; the nearer of the two wins.
				int i1 = pText.indexOf(32, i);
				int j1 = pText.indexOf(10, i);
				if (i1 == -1 && j1 == -1) {
					i = -1;
				} else if (i1 != -1 && j1 != -1) {
					i = Math.min(i1, j1);
				} else if (i1 != -1) {
					i = i1;
				} else {
					i = j1;
				}

				if (i == -1) {
					i = l;
				} else {
					while (pTrim && i < l && (pText.charAt(i) == ' ' || pText.charAt(i) == '\n')) {
						++i;
					}
				}
			}
		}

		return i;
	}

	/**
	 * Each pass runs a fresh LineBuilder from i, carrying the style found at the previous break;
	 * if the rest fits, it is emitted as the last line. A space or newline at the break is
	 * consumed: breaking "hello world" at k=5 starts the next line at 6, and pTrim makes the
	 * emitted end 6 instead of 5. An empty string emits nothing.
	 */
	public void forEachWrappedLine(String pText, int pMaxWidth, Style pStyle, boolean pTrim, TextWrapper.LineConsumer pLineConsumer) {
		int i = 0;
		int j = pText.length();
		Style style = pStyle;

		while (i < j) {
			TextWrapper.LineBuilder lineBuilder = new TextWrapper.LineBuilder((float)pMaxWidth);
			boolean flag = StringDecomposer.iterateFormattedWithReset(pText, i, style, pStyle, lineBuilder);
			if (flag) {
				pLineConsumer.accept(style, i, j);
				break;
			}

			int k = lineBuilder.getBreakIndex();
			char c0 = pText.charAt(k);
			int l = c0 != '\n' && c0 != ' ' ? k : k + 1;
			pLineConsumer.accept(style, i, pTrim ? l : k);
			i = l;
			style = lineBuilder.getStyle();
		}
	}

	public float measureSegment(ComponentVisitor pText) {
		MutableFloat mutablefloat = new MutableFloat();
		StringDecomposer.iterateComponent(pText, Style.EMPTY, (i, style, j1) -> {
			mutablefloat.add(this.widthProvider.getWidth(j1, style));
			return true;
		});
		return mutablefloat.floatValue();
	}

	public String prefixFitting(String pText, int pMaxWidth, Style pStyle) {
		return pText.substring(0, this.fitPrefixLength(pText, pMaxWidth, pStyle));
	}

	public List<ComponentVisitor> wrapSegment(ComponentVisitor pText, int pMaxWidth, Style pStyle) {
		List<ComponentVisitor> list = Lists.newArrayList();
		this.wrapSegmentTo(pText, pMaxWidth, pStyle, (line, continued) -> {
			list.add(line);
		});
		return list;
	}

	/**
	 * Flattens the component into non-empty styled segments, then repeatedly runs a fresh
	 * LineBuilder over them; on a break, the text before it is taken off the front, dropping one
	 * space or newline, and the pass restarts on the remainder. What is left afterwards becomes
	 * the last line, and if nothing is left but the last break was a newline, an empty line is
	 * emitted for it.
	 */
	public void wrapSegmentTo(ComponentVisitor pText, int pMaxWidth, Style pStyle, BiConsumer<ComponentVisitor, Boolean> pOutput) {
		List<TextWrapper.Segment> list = Lists.newArrayList();
		pText.visit((style, string) -> {
			if (!string.isEmpty()) {
				list.add(new TextWrapper.Segment(string, style));
			}

			return Optional.empty();
		}, pStyle);
		TextWrapper.SegmentList segmentList = new TextWrapper.SegmentList(list);
		boolean flag = true;
		// flag1: the last break was a newline; flag2: the next line continues the previous one
		boolean flag1 = false;
		boolean flag2 = false;

		while (flag) {
			flag = false;
			TextWrapper.LineBuilder lineBuilder = new TextWrapper.LineBuilder((float)pMaxWidth);

			for (TextWrapper.Segment segment : segmentList.segments) {
				// One builder spans the whole pass, so width accumulates across segments, and
				// advance shifts its offset so indices count from the start of the remaining text.
				boolean flag3 = StringDecomposer.iterateFormattedWithReset(segment.text, 0, segment.style, pStyle, lineBuilder);
				if (flag3) {
					lineBuilder.advance(segment.text.length());
				} else {
					int i = lineBuilder.getBreakIndex();
					Style style = lineBuilder.getStyle();
					char c0 = segmentList.charAt(i);
					boolean flag4 = c0 == '\n';
					boolean flag5 = flag4 || c0 == ' ';
					flag1 = flag4;
					ComponentVisitor componentvisitor = segmentList.take(i, flag5 ? 1 : 0, style);
					pOutput.accept(componentvisitor, flag2);
					// Only a line after a wrap at a space or mid-word is flagged as continuing; a
					// newline starts a fresh line, and the first line is never flagged.
					flag2 = !flag4;
					flag = true;
					break;
				}
			}
		}

		ComponentVisitor componentvisitor1 = segmentList.drain();
		if (componentvisitor1 != null) {
			pOutput.accept(componentvisitor1, flag2);
		} else if (flag1) {
			pOutput.accept(ComponentVisitor.EMPTY, false);
		}

	}

	/**
	 * Returns the index just past the last character that keeps the running width within
	 * pMaxWidth; e.g. six-wide characters with max 20 give 3.
	 */
	public int fitPrefixLength(String pText, int pMaxWidth, Style pStyle) {
		TextWrapper.WidthLimiter widthLimiter = new TextWrapper.WidthLimiter((float)pMaxWidth);
		StringDecomposer.iterateForwards(pText, pStyle, widthLimiter);
		return widthLimiter.getEnd();
	}

	public Style styleAt(Condition condition, int pX) {
		TextWrapper.WidthLimiter widthLimiter = new TextWrapper.WidthLimiter((float)pX);
		MutableObject<Style> mutableobject = new MutableObject<>();
		condition.accept((i, style, j) -> {
			if (!widthLimiter.accept(i, style, j)) {
				mutableobject.setValue(style);
				return false;
			} else {
				return true;
			}
		});
		return mutableobject.getValue();
	}

	public Style getStyleAt(Condition condition, int pX) {
		return this.styleAt(condition, pX);
	}

	public void splitLines(ComponentVisitor pText, int pMaxWidth, Style pStyle, BiConsumer<ComponentVisitor, Boolean> pOutput) {
		this.wrapSegmentTo(pText, pMaxWidth, pStyle, pOutput);
	}

	/**
	 * The limiter spans all pieces; the first piece that overflows supplies its piece style, and
	 * null means the whole component fits.
	 */
	public Style styleAtWidth(ComponentVisitor pText, int pX) {
		TextWrapper.WidthLimiter widthLimiter = new TextWrapper.WidthLimiter((float)pX);
		return pText.visit((style, string) -> {
			return StringDecomposer.iterateFormatted(string, style, widthLimiter) ? Optional.empty() : Optional.of(style);
		}, Style.EMPTY).orElse((Style)null);
	}

	public float widthOf(String pText) {
		if (pText == null) {
			return 0.0F;
		} else {
			MutableFloat mutablefloat = new MutableFloat();
			StringDecomposer.iterateFormatted(pText, Style.EMPTY, (i, style, j1) -> {
				mutablefloat.add(this.widthProvider.getWidth(j1, style));
				return true;
			});
			return mutablefloat.floatValue();
		}
	}

	@FunctionalInterface
	public interface LineConsumer {
		void accept(Style pStyle, int pStart, int pEnd);
	}

	/**
	 * A newline breaks at its own position. Any other character adds its width, and once the line
	 * has visible content and overflows, it breaks at the last space seen, or at the overflowing
	 * character if there was none. Returning false stops the iteration.
	 */
	class LineBuilder implements BlockIndexAcceptor {
		private int end;
		private float currentWidth;
		private final float maxWidth;
		private int lastSpace = -1;
		private Style lastSpaceStyle = Style.EMPTY;
		private boolean hasContent;
		private int breakIndex = -1;
		private Style style = Style.EMPTY;
		private int offset;

		public LineBuilder(float pMaxWidth) {
			this.maxWidth = Math.max(pMaxWidth, 1.0F);
		}

		private boolean hasBreak() {
			return this.breakIndex != -1;
		}

		@Override
		public boolean accept(int i, Style charStyle, int j) {
			int k = i + this.offset;

			switch (j) {
				case 10:
					return this.breakAt(k, charStyle);
				// A space records itself as a break candidate, then falls through to be measured
				// like any other character.
				case 32:
					this.lastSpace = k;
					this.lastSpaceStyle = charStyle;
				default:
					float f = TextWrapper.this.widthProvider.getWidth(j, charStyle);
					this.currentWidth += f;
					// A first visible character is accepted even when wider than the limit, and
					// zero-width characters never set hasContent, so they alone cannot trigger a
					// break.
					if (this.hasContent && this.currentWidth > this.maxWidth) {
						return this.lastSpace != -1 ? this.breakAt(this.lastSpace, this.lastSpaceStyle) : this.breakAt(k, charStyle);
					} else {
						this.hasContent |= f != 0.0F;
						this.end = k + Character.charCount(j);
						return true;
					}
			}
		}

		public Style getStyle() {
			return this.style;
		}

		public int getBreakIndex() {
			return this.hasBreak() ? this.breakIndex : this.end;
		}

		private boolean breakAt(int i, Style pStyle) {
			this.breakIndex = i;
			this.style = pStyle;
			return false;
		}

		public void advance(int pAmount) {
			this.offset += pAmount;
		}
	}

	/**
	 * end is the index just past the last character that kept the budget non-negative; reset
	 * clears only end, so the budget keeps shrinking when the limiter is reused.
	 */
	class WidthLimiter implements BlockIndexAcceptor {
		private float remainingWidth;
		private int end;

		public WidthLimiter(float pRemainingWidth) {
			this.remainingWidth = pRemainingWidth;
		}

		public void reset() {
			this.end = 0;
		}

		public int getEnd() {
			return this.end;
		}

		@Override
		public boolean accept(int i, Style style, int j) {
			this.remainingWidth -= TextWrapper.this.widthProvider.getWidth(j, style);
			if (this.remainingWidth >= 0.0F) {
				this.end = i + Character.charCount(j);
				return true;
			} else {
				return false;
			}
		}
	}

	static class Segment implements ComponentVisitor {
		final String text;
		final Style style;

		@Override
		public <T> Optional<T> applyText(ComponentVisitor.StyledVisitor<T> visitor) {
			return visitor.accept(this.text);
		}

		@Override
		public <T> Optional<T> visitContents(ComponentVisitor.StyledVisitor<T> visitor) {
			return this.applyText(visitor);
		}

		@Override
		public <T> Optional<T> visit(ComponentVisitor.ContentsVisitor<T> visitor, Style parentStyle) {
			return visitor.accept(this.style.applyTo(parentStyle), this.text);
		}

		@Override
		public <T> Optional<T> visitWithStyle(ComponentVisitor.ContentsVisitor<T> visitor, Style style) {
			return this.visit(visitor, style);
		}

		public Segment(String pText, Style pStyle) {
			this.text = pText;
			this.style = pStyle;
		}
	}

	/**
	 * Keeps the concatenated text of the segments still to be wrapped, so charAt can read a break
	 * character by an index into the whole remainder.
	 */
	static class SegmentList {
		private String remainingText;
		final List<TextWrapper.Segment> segments;

		public SegmentList(List<TextWrapper.Segment> pSegments) {
			this.segments = pSegments;
			this.remainingText = pSegments.stream().map((segment) -> {
				return segment.text;
			}).collect(Collectors.joining());
		}

		/**
		 * Removes the first pIndex characters as a component plus pToRemove more, splitting the
		 * segment the cut falls in and restyling its rest with pStyle. E.g. segments "ab" and "cd
		 * ef" with index 4 and one removed: "ab" is taken whole and i drops to 2, "cd" is taken, i
		 * becomes 3 to skip the space, and "ef" remains.
		 */
		public ComponentVisitor take(int pIndex, int pToRemove, Style pStyle) {
			this.remainingText = this.remainingText.substring(pIndex + pToRemove);
			ComponentCollector componentcollector = new ComponentCollector();
			ListIterator<TextWrapper.Segment> listiterator = this.segments.listIterator();
			int i = pIndex;
			boolean flag = false;

			while (listiterator.hasNext()) {
				TextWrapper.Segment segment = listiterator.next();
				String s = segment.text;
				int j = s.length();
				if (!flag) {
					if (i > j) {
						componentcollector.append(segment);
						listiterator.remove();
						i -= j;
					} else {
						String s1 = s.substring(0, i);
						if (!s1.isEmpty()) {
							componentcollector.append(ComponentVisitor.literal(s1, segment.style));
						}

						i += pToRemove;
						flag = true;
					}
				}

				if (flag) {
					if (i > j) {
						listiterator.remove();
						i -= j;
					} else {
						String s2 = s.substring(i);
						if (s2.isEmpty()) {
							listiterator.remove();
						} else {
							listiterator.set(new TextWrapper.Segment(s2, pStyle));
						}
						break;
					}
				}
			}

			return componentcollector.getResultOrEmpty();
		}

		public char charAt(int pIndex) {
			return this.remainingText.charAt(pIndex);
		}

		/**
		 * Joins and clears all remaining segments; the caller treats a null result as nothing
		 * left.
		 */
		public ComponentVisitor drain() {
			ComponentCollector componentcollector = new ComponentCollector();
			this.segments.forEach(componentcollector::append);
			this.segments.clear();
			return componentcollector.getResult();
		}
	}

	@FunctionalInterface
	public interface WidthProvider {
		float getWidth(int pCharacter, Style pStyle);
	}
}
