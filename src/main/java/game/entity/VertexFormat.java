/*
 * Describes the byte layout of one vertex as an ordered list of elements. The constructor derives
 * each element's offset and the offsets of the position, normal, colour and UV elements, where -1
 * means absent. upload and clear act per element, and calls made off the render thread are queued
 * to it. copy shares the element list, offset list and UV map with its source instead of
 * duplicating them.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.ints.Int2IntArrayMap;
import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class VertexFormat {
  private ImmutableList<VertexFormatElement> elements;
  private int vertexSize;
  /**
   * -1 marks a missing element; the has* methods test for >= 0.
   */
  private int positionOffset = -1;
  private int normalOffset = -1;
  private String name;
  private Int2IntMap uvOffsets = new Int2IntArrayMap();
  private int colorOffset = -1;
  private IntList offsets = new IntArrayList();

  public void copyFrom(VertexFormat copy) {
    elements = copy.elements;
    offsets = copy.offsets;
    vertexSize = copy.vertexSize;
    name = copy.name;
    positionOffset = copy.positionOffset;
    normalOffset = copy.normalOffset;
    colorOffset = copy.colorOffset;
    uvOffsets = copy.uvOffsets;
  }

  @Override
  public int hashCode() {
    return elements.hashCode();
  }

  @Override
  public String toString() {
    return "format: " + name + " " + elements.size() + " elements: " + elements.stream().map(Object::toString).collect(Collectors.joining(" "));
  }

  public int getPositionOffset() {
    return positionOffset;
  }

  public int getVertexCount() {
    return getIntCount();
  }

  public int getIntSize() {
    return getIntCount();
  }

  /**
   * Four-byte units per vertex: a 24-byte vertex gives 6. getVertexCount and getIntSize return the
   * same value.
   */
  public int getIntCount() {
    return getVertexSize() / 4;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && getClass() == o.getClass()) {
      VertexFormat vertexformat = (VertexFormat) o;
      // Compares vertex size and elements, not the name. hashCode uses the elements only, which
      // stays consistent with this.
      return vertexSize != vertexformat.vertexSize ? false : elements.equals(vertexformat.elements);
    } else {
      return false;
    }
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getColorOffset() {
    return colorOffset;
  }

  public ImmutableList<VertexFormatElement> getElements() {
    return elements;
  }

  public int getNormalOffset() {
    return normalOffset;
  }

  public void upload(long buffer) {
    // Off the render thread, the same call is recorded and rerun later on that thread with the
    // same buffer address.
    if (!RenderSystem.isOnRenderThread()) {
      RenderSystem.recordRenderCall(() -> {
        upload(buffer);
      });
    } else {
      int i = getVertexSize();
      List<VertexFormatElement> list = getElements();

      for (int j = 0; j < list.size(); ++j) {
        // Each element is uploaded at the buffer address plus its own offset, along with the full
        // vertex size. With offsets 0, 12 and 16 and a 24-byte vertex, the third element goes to
        // buffer + 16.
        list.get(j).upload(buffer + (long) offsets.getInt(j), i);
      }
    }
  }

  public VertexFormat copy() {
    // The empty list leaves a zero-size format, whose fields copyFrom then overwrites.
    VertexFormat vertexformat = new VertexFormat(ImmutableList.of());
    vertexformat.copyFrom(this);
    return vertexformat;
  }

  public void clear() {
    if (!RenderSystem.isOnRenderThread()) {
      RenderSystem.recordRenderCall(this::clear);
    } else {
      for (VertexFormatElement vertexformatelement : getElements()) {
        vertexformatelement.clear();
      }
    }
  }

  public boolean hasNormal() {
    return normalOffset >= 0;
  }

  public int getVertexSize() {
    return vertexSize;
  }

  public int getUvOffset(int index) {
    // A missing index returns the map's default value, 0 unless changed, which looks the same as a
    // UV at offset 0; check hasUvElement first.
    return uvOffsets.get(index);
  }

  public boolean hasUvElement(int uvIndex) {
    return uvOffsets.containsKey(uvIndex);
  }

  /**
   * Offsets are running sums of element sizes in bytes: three floats, four bytes and two floats
   * give offsets 0, 12, 16 and a vertex size of 24. A repeated usage keeps the last offset; UV
   * offsets are keyed by element index.
   */
  public VertexFormat(ImmutableList<VertexFormatElement> elements) {
    this.elements = elements;
    int i = 0;

    for (Iterator<VertexFormatElement> iterator = elements.iterator(); iterator.hasNext(); ) {
      VertexFormatElement vertexformatelement = iterator.next();
      offsets.add(i);
      VertexFormatElement.Usage usage = vertexformatelement.getUsage();
      if (usage == VertexFormatElement.Usage.POSITION) {
        positionOffset = i;
      } else if (usage == VertexFormatElement.Usage.NORMAL) {
        normalOffset = i;
      } else if (usage == VertexFormatElement.Usage.COLOR) {
        colorOffset = i;
      } else if (usage == VertexFormatElement.Usage.UV) {
        uvOffsets.put(vertexformatelement.getIndex(), i);
      }
      i += vertexformatelement.byteSize();
    }

    vertexSize = i;
  }

  public String getName() {
    return name;
  }

  public boolean hasPosition() {
    return positionOffset >= 0;
  }

  public int getElementOffset(int i) {
    return offsets.getInt(i);
  }

  public boolean hasColor() {
    return colorOffset >= 0;
  }
}
