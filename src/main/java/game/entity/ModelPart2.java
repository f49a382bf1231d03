/*
 * Builds a box model as a tree of parts and draws it through a matrix stack into a vertex buffer.
 * Each part holds cuboids, child parts and extra FaceBaker shapes. Each Cuboid bakes its eight
 * corners into six Quads whose texture coordinates are fixed when the box is added. Drawing a part
 * pushes a pose, applies its offset and rotations, then emits its cuboids, then its children, then
 * its extra shapes, and pops the pose. Call setTextureSize and setTextureOffset before adding
 * boxes, because every add reads the current values at that moment.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ModelPart2 {
	public boolean visible = true;
	/**
	 * Boxes of this part in the order they were added; pickRandomCuboid and the drawing loop index
	 * into this list.
	 */
	public final ObjectList<ModelPart2.Cuboid> cuboids;
	/**
	 * Sub-parts drawn inside this part's pose, so they inherit its translation and rotation.
	 */
	public final ObjectList<ModelPart2> children;
	/**
	 * Texture corner used by every later addBox and addExtraShape call until setTextureOffset
	 * changes it.
	 */
	private int textureU;
	private int textureV;
	private String name;
	/**
	 * Holds FaceBaker instances only, because renderHierarchy casts every entry to FaceBaker.
	 */
	public List extraShapes;
	public boolean hidden;
	public float offsetX;
	public float offsetY;
	public float offsetZ;
	public float rotationX;
	public float rotationY;
	public float rotationZ;
	public boolean mirror;
	/**
	 * Texture size is copied into each Cuboid when it is created, so changing it later does not
	 * alter boxes that already exist.
	 */
	public float textureWidth;
	public float textureHeight;
	public float scaleX;
	public float scaleY;
	public float scaleZ;
	private ResourceLocation texture;
	private Animation animation;
	/**
	 * Only its skipRender flag is read, and only when this part has its own texture.
	 */
	private LevelRenderer renderState;

	/**
	 * setupAngles runs before setTextureSize, so the texture size always ends up as the renderer's
	 * own, not the 64x32 default.
	 */
	public ModelPart2(ArmPoseRenderer armPoseRenderer) {
		this.textureWidth = 64.0F;
		this.textureHeight = 32.0F;
		this.hidden = false;
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.scaleZ = 1.0F;
		this.texture = null;
		this.name = null;
		this.renderState = Config.createRenderState();
		this.extraShapes = new ArrayList();
		this.cuboids = new ObjectArrayList();
		this.children = new ObjectArrayList();
		armPoseRenderer.setupAngles(this);
		this.setTextureSize(armPoseRenderer.textureWidth, armPoseRenderer.textureHeight);
	}

	/**
	 * The delegated constructor sets the texture size and offset first; setupAngles is called
	 * afterwards on the finished part.
	 */
	public ModelPart2(ArmPoseRenderer armPoseRenderer, int textureU, int textureV) {
		this(armPoseRenderer.textureWidth, armPoseRenderer.textureHeight, textureU, textureV);
		armPoseRenderer.setupAngles(this);
	}

	/**
	 * The 64x32 defaults are overwritten by setTextureSize at the end, so the width and height
	 * arguments always take effect.
	 */
	public ModelPart2(int width, int height, int textureU, int textureV) {
		this.textureWidth = 64.0F;
		this.textureHeight = 32.0F;
		this.hidden = false;
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.scaleZ = 1.0F;
		this.texture = null;
		this.name = null;
		this.renderState = Config.createRenderState();
		this.extraShapes = new ArrayList();
		this.cuboids = new ObjectArrayList();
		this.children = new ObjectArrayList();
		this.setTextureSize(width, height);
		this.setTextureOffset(textureU, textureV);
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void addChild(ModelPart2 child) {
		this.children.add(child);
	}

	/**
	 * The offset persists, so one call can cover several following boxes that share the same
	 * texture corner.
	 */
	public ModelPart2 setTextureOffset(int textureU, int textureV) {
		this.textureU = textureU;
		this.textureV = textureV;
		return this;
	}

	/**
	 * Uses the part's own mirror flag, while the seven-argument overload takes the flag from its
	 * caller.
	 */
	public ModelPart2 addBox(float x, float y, float z, float dx, float dy, float dz) {
		this.addBoxInternal(this.textureU, this.textureV, x, y, z, dx, dy, dz, 0.0F, 0.0F, 0.0F, this.mirror, false);
		return this;
	}

	public ModelPart2 addBox(float x, float y, float z, float dx, float dy, float dz, boolean mirror) {
		this.addBoxInternal(this.textureU, this.textureV, x, y, z, dx, dy, dz, 0.0F, 0.0F, 0.0F, mirror, false);
		return this;
	}

	public void addBox(float x, float y, float z, float dx, float dy, float dz, float expand) {
		this.addBoxExpanded(x, y, z, dx, dy, dz, expand);
	}

	public void addBoxExpanded(float x, float y, float z, float dx, float dy, float dz, float expand) {
		this.addBoxInternal(this.textureU, this.textureV, x, y, z, dx, dy, dz, expand, expand, expand, this.mirror,
				false);
	}

	public void addBox(float x, float y, float z, float dx, float dy, float dz, float expandX, float expandY,
			float expandZ) {
		this.addBoxInternal(this.textureU, this.textureV, x, y, z, dx, dy, dz, expandX, expandY, expandZ, this.mirror,
				false);
	}

	public ModelPart2 addBoxMirrored(float x, float y, float z, float dx, float dy, float dz, boolean mirror) {
		return this.addBox(x, y, z, dx, dy, dz, mirror);
	}

	public void addBoxPerAxisExpanded(float x, float y, float z, float dx, float dy, float dz, float expandX,
			float expandY, float expandZ) {
		this.addBox(x, y, z, dx, dy, dz, expandX, expandY, expandZ);
	}

	public void addBoxExpandedMirrored(float x, float y, float z, float dx, float dy, float dz, float expand,
			boolean mirror) {
		this.addBoxInternal(this.textureU, this.textureV, x, y, z, dx, dy, dz, expand, expand, expand, mirror, false);
	}

	/**
	 * The offset set here stays in effect for later adds. The box name does not reach the cuboid.
	 */
	public ModelPart2 addNamedBox(String boxName, float x, float y, float z, int width, int height, int depth,
			float expand, int uOffset, int vOffset) {
		this.setTextureOffset(uOffset, vOffset);
		this.addBoxInternal(this.textureU, this.textureV, x, y, z, width, height, depth, expand, expand, expand,
				this.mirror, false);
		return this;
	}

	// The box with its own texture corners for each face, under the name that layers call it by.
	public void addCuboid(int[][] uvs, float x, float y, float z, float dx, float dy, float dz, float expand) {
		this.addBoxOld(uvs, x, y, z, dx, dy, dz, expand);
	}

	/**
	 * uvs must have six entries, ordered up, down, north, south, east, west; a null entry leaves
	 * that face out.
	 */
	public void addBoxOld(int[][] uvs, float x, float y, float z, float dx, float dy, float dz, float expand) {
		this.cuboids.add(new ModelPart2.Cuboid(uvs, x, y, z, dx, dy, dz, expand, expand, expand, this.mirror,
				this.textureWidth, this.textureHeight));
	}

	/**
	 * The last flag is not read; the cuboid receives the current texture size.
	 */
	private void addBoxInternal(int textureU, int textureV, float x, float y, float z, float dx, float dy, float dz,
			float expandX, float expandY, float expandZ, boolean mirror, boolean unused) {
		this.cuboids.add(new ModelPart2.Cuboid(textureU, textureV, x, y, z, dx, dy, dz, expandX, expandY, expandZ,
				mirror, this.textureWidth, this.textureHeight));
	}

	public void setOffset(float offsetX, float offsetY, float offsetZ) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	public void setPos(float offsetX, float offsetY, float offsetZ) {
		this.setOffset(offsetX, offsetY, offsetZ);
	}

	// The drawing under the name that block entity renderers call it by.
	public void renderWith(MatrixStack matrixStack, Buffer buffer, int packedLight, int packedOverlay) {
		this.render(matrixStack, buffer, packedLight, packedOverlay);
	}

	public void render(MatrixStack matrixStack, Buffer buffer, int packedLight, int packedOverlay) {
		this.renderHierarchy(matrixStack, buffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void render(MatrixStack matrixStack, Buffer buffer, int packedLight, int packedOverlay, float r, float g,
			float b, float a) {
		this.renderHierarchy(matrixStack, buffer, packedLight, packedOverlay, r, g, b, a);
	}

	/**
	 * An invisible part, or one with no boxes, children or shapes, draws nothing, and neither do
	 * its children.
	 */
	public void renderHierarchy(MatrixStack stack, Buffer buffer, int packedLight, int packedOverlay, float r, float g,
			float b, float a) {
		if (this.visible
				&& (!this.cuboids.isEmpty() || !this.children.isEmpty() || !this.extraShapes.isEmpty())) {

			BufferSupplier.SingleBufferSupplier textureIconBuffer = null;
			BufferKeys texturedRenderType = null;

			// a part with its own texture draws through a buffer bound to that texture
			if (this.texture != null) {
				// This return comes before pushPose, so the stack stays balanced.
				if (this.renderState.skipRender) {
					return;
				}

				// When no supplier is present, a textured part simply draws into the incoming
				// buffer.
				textureIconBuffer = buffer.getTransformType();
				if (textureIconBuffer != null) {
					Buffer textureTypes = buffer.getSecondaryBuffer();
					texturedRenderType = textureIconBuffer.getCurrentKey();
					// The texture-bound buffer is paired with the secondary buffer when one
					// exists, so each vertex is written to both.
					Buffer targetBuffer = textureIconBuffer.resolve(this.texture, buffer);
					if (textureTypes != null) {
						targetBuffer = VertexConsumers.pair(textureTypes, targetBuffer);
					}

					buffer = targetBuffer;
				}
			}

			// Runs before this part's pose is pushed and transformed.
			if (this.animation != null) {
				this.animation.apply();
			}

			// Children and extra shapes are drawn before popPose, so they nest inside this part's
			// transform and receive the possibly texture-bound buffer.
			stack.pushPose();
			this.applyTransform(stack);
			this.renderCuboids(stack.last(), buffer, packedLight, packedOverlay, r, g, b, a);

			int childCount = this.children.size();
			int index = 0;
			for (; index < childCount; ++index) {
				this.children.get(index).renderHierarchy(stack, buffer, packedLight, packedOverlay, r, g, b, a);
			}

			childCount = this.extraShapes.size();
			index = 0;
			for (; index < childCount; ++index) {
				FaceBaker baker = (FaceBaker) this.extraShapes.get(index);
				baker.addFace(stack, buffer, packedLight, packedOverlay, r, g, b, a);
			}

			stack.popPose();
			// Calls getBuffer again with the key that was current before the switch, so the
			// parent's later drawing returns to it.
			if (texturedRenderType != null) {
				textureIconBuffer.getBuffer(texturedRenderType);
			}
		}
	}

	/**
	 * Emits four vertices for each non-null face. Positions are model sixteenths converted to
	 * blocks and then moved by the pose matrix; the normal goes through the normal matrix.
	 */
	private void renderCuboids(MatrixStack.Entry entry, Buffer buffer, int packedLight, int packedOverlay, float r,
			float g, float b, float a) {
		Matrix4f rawMatrix = entry.pose();
		Matrix3f rawNormal = entry.normal();

		// When these conditions hold, each cuboid looks up a per-face KeyFrame set for the current
		// light source's index. Without a source the override is null for that cuboid.
		boolean useLightCaching = Config.useBatching() && TextureSettings.enabled && Config.supportsLightCaching();

		KeyFrame[][] lightUvOverride = null;
		int cuboidIndex = 0;
		int total = this.cuboids.size();
		for (; cuboidIndex < total; ++cuboidIndex) {
			ModelPart2.Cuboid cuboid = this.cuboids.get(cuboidIndex);

			if (useLightCaching) {
				ItemDataSource listener = LightManager.getCurrentSource();
				lightUvOverride = listener != null ? cuboid.getUvs(listener.getLightIndex()) : null;
			}

			int faceCount = cuboid.faces.length;
			for (int faceIndex = 0; faceIndex < faceCount; ++faceIndex) {
				Quad face = cuboid.faces[faceIndex];
				if (face != null) {
					// lightUvOverride is indexed in faces order: 0 east, 1 west, 2 down, 3 up, 4
					// north, 5 south.
					if (lightUvOverride != null) {
						buffer.onBakedQuads(lightUvOverride[faceIndex]);
					}

					// The normal is transformed once per face and shared by all four of its
					// vertices.
					Vector3f transformedNormal = buffer.copyNormal(face.normal);

					transformedNormal.transform(rawNormal);
					float normalX = transformedNormal.getX();
					float normalY = transformedNormal.getY();
					float normalZ = transformedNormal.getZ();

					for (int vertexIndex = 0; vertexIndex < 4; ++vertexIndex) {
						ModelPart2.Vertex vertex = face.vertices[vertexIndex];
						// Vertex positions are in sixteenths; a corner at (8, 12, 4) becomes (0.5,
						// 0.75, 0.25) before the pose applies.
						float px = vertex.position.getX() / 16.0F;
						float py = vertex.position.getY() / 16.0F;
						float pz = vertex.position.getZ() / 16.0F;

						// The fourth component is 1, so the pose's translation is included along
						// with its rotation.
						float finalX = rawMatrix.dotRow0(px, py, pz, 1.0F);
						float finalY = rawMatrix.dotRow1(px, py, pz, 1.0F);
						float finalZ = rawMatrix.dotRow2(px, py, pz, 1.0F);
						buffer.emitQuadVertex(finalX, finalY, finalZ, r, g, b, a, vertex.u, vertex.v, packedOverlay, packedLight,
								normalX, normalY, normalZ);
					}
				}
			}
		}

	}

	/**
	 * Copies only the rotations and offsets; boxes, children, texture and visibility are left as
	 * they are.
	 */
	public void copyPose(ModelPart2 source) {
		this.rotationZ = source.rotationZ;
		this.rotationY = source.rotationY;
		this.rotationX = source.rotationX;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.offsetZ = source.offsetZ;
	}

	public void copyFrom(ModelPart2 source) {
		this.copyPose(source);
	}

	public void translateAndRotate(MatrixStack matrixStack) {
		this.applyTransform(matrixStack);
	}

	public void applyTransform(MatrixStack matrixStack) {
		// Offsets are in sixteenths like the vertices. rotationZ holds the pitch (about X) and
		// rotationX the roll (about Z), as the models set them; rotations apply about Z, then Y,
		// then X, and changing the order changes the result. Zero angles are skipped.
		matrixStack.translate(this.offsetX / 16.0F, this.offsetY / 16.0F, this.offsetZ / 16.0F);
		if (this.rotationX != 0.0F) {
			matrixStack.mulPose(Vector3f.ZP.rotation(this.rotationX));
		}

		if (this.rotationY != 0.0F) {
			matrixStack.mulPose(Vector3f.YP.rotation(this.rotationY));
		}

		if (this.rotationZ != 0.0F) {
			matrixStack.mulPose(Vector3f.XP.rotation(this.rotationZ));
		}

	}

	public ResourceLocation getTexture() {
		return this.texture;
	}

	public void setTexture(ResourceLocation texture) {
		this.texture = texture;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null for a negative or out-of-range index instead of throwing.
	 */
	public ModelPart2 getChild(int index) {
		if (this.children == null) {
			return null;
		} else {
			return index >= 0 && index < this.children.size() ? this.children.get(index) : null;
		}
	}

	/**
	 * On duplicate names the first matching child wins; a null name returns null without
	 * searching.
	 */
	public ModelPart2 getChildByName(String name) {
		if (name == null) {
			return null;
		} else {
			if (this.children != null) {
				int index = 0;

				for (int total = this.children.size(); index < total; ++index) {
					ModelPart2 child = this.children.get(index);
					String childName = child.getName();
					if (name.equals(childName)) {
						return child;
					}
				}
			}

			return null;
		}
	}

	/**
	 * Checks every direct child before descending. If A has child B whose child C is named "x",
	 * and also child D named "x", the result is D.
	 */
	public ModelPart2 findByName(String name) {
		if (name == null) {
			return null;
		} else {
			ModelPart2 found = this.getChildByName(name);
			if (found != null) {
				return found;
			} else {
				if (this.children != null) {
					int index = 0;

					for (int total = this.children.size(); index < total; ++index) {
						ModelPart2 child = this.children.get(index);
						found = child.findByName(name);
						if (found != null) {
							return found;
						}
					}
				}

				return null;
			}
		}
	}

	/**
	 * Affects only boxes and shapes added after this call, since their texture coordinates are
	 * already baked.
	 */
	public ModelPart2 setTextureSize(int width, int height) {
		this.textureWidth = width;
		this.textureHeight = height;
		return this;
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("id: " + this.name + ", boxes: " + (this.cuboids != null ? this.cuboids.size() : null)
				+ ", submodels: " + (this.children != null ? this.children.size() : null));
		return str.toString();
	}

	/**
	 * The part must hold at least one cuboid; with none, nextInt(0) throws
	 * IllegalArgumentException.
	 */
	public Cuboid pickRandomCuboid(Random random) {
		return this.cuboids.get(random.nextInt(this.cuboids.size()));
	}

	/**
	 * Captures the current texture offset; the shape is drawn after the children in
	 * renderHierarchy.
	 */
	public void addExtraShape(float inflate, float x, float y, int footX, int footY, int footZ, float shapeFixInflate) {

		FaceBaker baker = new FaceBaker(this, this.textureU, this.textureV, inflate, x, y, footX, footY, footZ,
				shapeFixInflate);
		this.extraShapes.add(baker);
	}

	/**
	 * The result has this part's pose but no boxes, children or texture, and it keeps the 64x32
	 * texture size.
	 */
	public ModelPart2 copy() {
		ModelPart2 modelPart = new ModelPart2();
		modelPart.copyPose(this);
		return modelPart;
	}

	/**
	 * Leaves the texture offset at 0,0 and does not call setupAngles.
	 */
	private ModelPart2() {
		this.textureWidth = 64.0F;
		this.textureHeight = 32.0F;
		this.hidden = false;
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.scaleZ = 1.0F;
		this.texture = null;
		this.name = null;
		this.renderState = Config.createRenderState();
		this.extraShapes = new ArrayList();
		this.cuboids = new ObjectArrayList();
		this.children = new ObjectArrayList();
	}

	static class Vertex {
		public final Vector3f position;
		public final float u;
		public final float v;

		public Vertex(Vector3f position, float u, float v) {
			this.position = position;
			this.u = u;
			this.v = v;
		}

		public Vertex(float x, float y, float z, float u, float v) {
			this(new Vector3f(x, y, z), u, v);
		}

		/**
		 * Returns a new vertex sharing the same position. This lets corners shared by three faces
		 * carry a different UV on each face.
		 */
		public Vertex withUv(float u, float v) {
			return new Vertex(this.position, u, v);
		}
	}

	/**
	 * Eight corners are shared among six faces. originX..maxZ keep the unexpanded bounds: origin
	 * -4 with dx 8 and expand 0.5 stores -4..4, while the vertices span -4.5..4.5.
	 */
	public static class Cuboid {
		final Quad[] faces;
		public final float originX;
		public final float originY;
		public final float originZ;
		public final float maxX;
		public final float maxY;
		public final float maxZ;
		private KeyFrameGridCache uvCache;

		public Cuboid(int[][] uvs, float originX, float originY, float originZ, float dx, float dy, float dz,
				float expandX, float expandY, float expandZ, boolean mirror, float textureWidth, float textureHeight) {
			this.originX = originX;
			this.originY = originY;
			this.originZ = originZ;
			this.maxX = originX + dx;
			this.maxY = originY + dy;
			this.maxZ = originZ + dz;
			this.faces = new Quad[6];
			float farX = originX + dx;
			float farY = originY + dy;
			float farZ = originZ + dz;
			// Expansion grows the box by the same amount on both sides of each axis, after the
			// stored bounds were captured.
			originX = originX - expandX;
			originY = originY - expandY;
			originZ = originZ - expandZ;
			farX = farX + expandX;
			farY = farY + expandY;
			farZ = farZ + expandZ;
			// Mirroring swaps the two x extents, so every corner built below lands on the opposite
			// x side.
			if (mirror) {
				float swap = farX;
				farX = originX;
				originX = swap;
			}

			// These UVs are placeholders; every Quad replaces them through withUv.
			Vertex vertex0 = new Vertex(originX, originY, originZ, 0.0F, 0.0F);
			Vertex vertex1 = new Vertex(farX, originY, originZ, 0.0F, 8.0F);
			Vertex vertex2 = new Vertex(farX, farY, originZ, 8.0F, 8.0F);
			Vertex vertex3 = new Vertex(originX, farY, originZ, 8.0F, 0.0F);
			Vertex vertex4 = new Vertex(originX, originY, farZ, 0.0F, 0.0F);
			Vertex vertex5 = new Vertex(farX, originY, farZ, 0.0F, 8.0F);
			Vertex vertex6 = new Vertex(farX, farY, farZ, 8.0F, 8.0F);
			Vertex vertex7 = new Vertex(originX, farY, farZ, 8.0F, 0.0F);
			// A face is null when its uvs entry is null; renderCuboids skips such faces.
			this.faces[2] = this.createFace(new Vertex[]{vertex5, vertex4, vertex0,
					vertex1}, uvs[1], true, textureWidth, textureHeight, mirror, Direction2.DOWN);
			this.faces[3] = this.createFace(new Vertex[]{vertex2, vertex3, vertex7,
					vertex6}, uvs[0], true, textureWidth, textureHeight, mirror, Direction2.UP);
			this.faces[1] = this.createFace(new Vertex[]{vertex0, vertex4, vertex7,
					vertex3}, uvs[5], false, textureWidth, textureHeight, mirror, Direction2.WEST);
			this.faces[4] = this.createFace(new Vertex[]{vertex1, vertex0, vertex3,
					vertex2}, uvs[2], false, textureWidth, textureHeight, mirror, Direction2.NORTH);
			this.faces[0] = this.createFace(new Vertex[]{vertex5, vertex1, vertex2,
					vertex6}, uvs[4], false, textureWidth, textureHeight, mirror, Direction2.EAST);
			this.faces[5] = this.createFace(new Vertex[]{vertex4, vertex5, vertex6,
					vertex7}, uvs[3], false, textureWidth, textureHeight, mirror, Direction2.SOUTH);

		}

		public Cuboid(int textureU, int textureV, float originX, float originY, float originZ, float dx, float dy,
				float dz, float expandX, float expandY, float expandZ, boolean mirror, float textureWidth,
				float textureHeight) {
			this.originX = originX;
			this.originY = originY;
			this.originZ = originZ;
			this.maxX = originX + dx;
			this.maxY = originY + dy;
			this.maxZ = originZ + dz;
			this.faces = new Quad[6];
			float farX = originX + dx;
			float farY = originY + dy;
			float farZ = originZ + dz;
			originX = originX - expandX;
			originY = originY - expandY;
			originZ = originZ - expandZ;
			farX = farX + expandX;
			farY = farY + expandY;
			farZ = farZ + expandZ;
			if (mirror) {
				float swap = farX;
				farX = originX;
				originX = swap;
			}

			Vertex vertex0 = new Vertex(originX, originY, originZ, 0.0F, 0.0F);
			Vertex vertex1 = new Vertex(farX, originY, originZ, 0.0F, 8.0F);
			Vertex vertex2 = new Vertex(farX, farY, originZ, 8.0F, 8.0F);
			Vertex vertex3 = new Vertex(originX, farY, originZ, 8.0F, 0.0F);
			Vertex vertex4 = new Vertex(originX, originY, farZ, 0.0F, 0.0F);
			Vertex vertex5 = new Vertex(farX, originY, farZ, 0.0F, 8.0F);
			Vertex vertex6 = new Vertex(farX, farY, farZ, 8.0F, 8.0F);
			Vertex vertex7 = new Vertex(originX, farY, farZ, 8.0F, 0.0F);
			// Lays the faces out as an unfolded strip. With offset 0,0 and a box of 8 by 12 by 4:
			// u0..u5 are 0, 4, 12, 20, 16, 24, and v0..v2 are 0, 4, 16.
			float u0 = textureU;
			float u1 = textureU + dz;
			float u2 = textureU + dz + dx;
			float u3 = textureU + dz + dx + dx;
			float u4 = textureU + dz + dx + dz;
			float u5 = textureU + dz + dx + dz + dx;
			float v0 = textureV;
			float v1 = textureV + dz;
			float v2 = textureV + dz + dy;
			// Continuing that example: down uses 4..12 by 0..4, up uses 12..20 with v reversed,
			// west 0..4, north 4..12, east 12..16 and south 16..24, all over v 4..16.
			this.faces[2] = new Quad(new Vertex[]{vertex5, vertex4, vertex0,
					vertex1}, u1, v0, u2, v1, textureWidth, textureHeight, mirror, Direction2.DOWN);
			this.faces[3] = new Quad(new Vertex[]{vertex2, vertex3, vertex7,
					vertex6}, u2, v1, u3, v0, textureWidth, textureHeight, mirror, Direction2.UP);
			this.faces[1] = new Quad(new Vertex[]{vertex0, vertex4, vertex7,
					vertex3}, u0, v1, u1, v2, textureWidth, textureHeight, mirror, Direction2.WEST);
			this.faces[4] = new Quad(new Vertex[]{vertex1, vertex0, vertex3,
					vertex2}, u1, v1, u2, v2, textureWidth, textureHeight, mirror, Direction2.NORTH);
			this.faces[0] = new Quad(new Vertex[]{vertex5, vertex1, vertex2,
					vertex6}, u2, v1, u4, v2, textureWidth, textureHeight, mirror, Direction2.EAST);
			this.faces[5] = new Quad(new Vertex[]{vertex4, vertex5, vertex6,
					vertex7}, u4, v1, u5, v2, textureWidth, textureHeight, mirror, Direction2.SOUTH);
		}

		/**
		 * The top and bottom faces read the rectangle's second corner first, which reverses their
		 * texture relative to the side faces.
		 */
		private Quad createFace(Vertex[] vertices, int[] uvs, boolean swapUv, float textureWidth, float textureHeight,
				boolean mirror, Direction2 direction) {
			if (uvs == null) {
				return null;
			} else {
				return swapUv ? new Quad(vertices, uvs[2], uvs[3], uvs[0], uvs[1], textureWidth, textureHeight, mirror,
						direction) : new Quad(vertices, uvs[0], uvs[1], uvs[2], uvs[3], textureWidth, textureHeight,
								mirror, direction);
			}
		}

		/**
		 * The cache is created on first use, so cuboids never drawn with light caching hold none.
		 */
		public KeyFrame[][] getUvs(int pos) {
			if (this.uvCache == null) {
				this.uvCache = new KeyFrameGridCache();
			}

			return this.uvCache.get(pos);
		}
	}

	/**
	 * Edits the vertex array it is given in place, putting this face's UVs on copies of the shared
	 * corners.
	 */
	static class Quad {
		public final Vertex[] vertices;
		public final Vector3f normal;

		public Quad(Vertex[] vertices, float u1, float v1, float u2, float v2, float textureWidth, float textureHeight,
				boolean mirror, Direction2 direction) {
			this.vertices = vertices;
			// These start at zero; padding applies only when Config.useUvPadding is on.
			float padU = 0.0F / textureWidth;
			float padV = 0.0F / textureHeight;
			// shrink the UV rectangle slightly when padding is enabled
			if (Config.useUvPadding()) {
				padU = 0.05F / textureWidth;
				padV = 0.05F / textureHeight;
				// The sign flips when the rectangle runs backwards, so the padding always moves
				// each edge inward. For a 64-wide texture the inset is 0.05/64, about 0.00078.
				if (u2 < u1) {
					padU = -padU;
				}

				if (v2 < v1) {
					padV = -padV;
				}
			}

			// Vertex 0 gets (u2, v1), 1 gets (u1, v1), 2 gets (u1, v2) and 3 gets (u2, v2). For
			// north 4..12 by 4..16 on a 64x32 texture, vertex 0 gets u 0.1875 and v 0.125.
			vertices[0] = vertices[0].withUv(u2 / textureWidth - padU, v1 / textureHeight + padV);
			vertices[1] = vertices[1].withUv(u1 / textureWidth + padU, v1 / textureHeight + padV);
			vertices[2] = vertices[2].withUv(u1 / textureWidth + padU, v2 / textureHeight - padV);
			vertices[3] = vertices[3].withUv(u2 / textureWidth - padU, v2 / textureHeight - padV);
			// Reversing the vertex order (0 with 3, 1 with 2) reverses the winding. This pairs
			// with the x swap made in Cuboid.
			if (mirror) {
				int length = vertices.length;

				for (int index = 0; index < length / 2; ++index) {
					Vertex temp = vertices[index];
					vertices[index] = vertices[length - 1 - index];
					vertices[length - 1 - index] = temp;
				}
			}

			// The normal comes from the face direction. Mirroring negates only its x component,
			// matching the x-only flip of the positions.
			this.normal = new Vector3f(direction.getStepX(), direction.getStepY(), direction.getStepZ());
			if (mirror) {
				this.normal.mul(-1.0F, 1.0F, 1.0F);
			}

		}
	}
}
