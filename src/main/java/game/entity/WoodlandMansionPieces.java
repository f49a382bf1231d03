/*
 * Generates a large multi-floor building in two stages. The MansionGenerator constructor lays out
 * a 5x5x3 grid of RoomCell nodes, links neighbours, reserves fixed cells and randomly closes links
 * while every cell can still reach the root cell. It then hands each unclaimed cell to the first
 * RoomPlacer that accepts it, producing MansionRoom pieces that span one, two or four cells.
 * Later, generate is called once per chunk box: it carves the footprint, draws the outer shell
 * sections clipped to that box, and then lets each intersecting room draw itself. All drawing goes
 * through the MansionRoom helpers and the shared static block palette.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Holds the piece classes as static nested types; MansionGenerator is the only one built from a
 * world position, and it creates, positions and later draws all the other rooms.
 */
public class WoodlandMansionPieces
{
   /**
    * Two-cell room covering the layout cell and the cell stored as its NORTH neighbour, 8 wide by
    * 16 deep, with walls rising to y 3; NorthConnector creates it.
    */
   public static class Bedroom extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // floorcell owns the z 0..7 half and neigbors (the NORTH cell) owns the z 8..15 half;
         // every later check picks the half whose cell it reads.
         RoomCell floorcell = this.layout;
         RoomCell neigbors = floorcell.neighbors[Direction2.NORTH.getIndex()];
         // cellIndex stores the floor as y*25, so index / 25 is the floor number (index 37 gives
         // floor 1); only upper floors get a floor layer, one per half, holed where that cell has
         // a DOWN opening.
         int floor2 = this.layout.index / 25;
         if (floor2 > 0)
         {
            this.buildDoorframe(pLevel, pBox, 0, 8, neigbors.openings[Direction2.DOWN.getIndex()]);
            this.buildDoorframe(pLevel, pBox, 0, 0, floorcell.openings[Direction2.DOWN.getIndex()]);
         }

         // Each half caps its own ceiling layer at y 4 only when no cell lies above it; fillAir
         // replaces air only, so blocks already placed there stay.
         if (floorcell.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 4, 1, 6, 4, 7, secondaryBlock);
         }

         if (neigbors.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 4, 8, 6, 4, 14, secondaryBlock);
         }

         // The perimeter is built as three bands: primaryBlock at y 1 and y 3 with secondaryBlock
         // at y 2; no wall is drawn on the seam between the two halves, so they form one open
         // room.
         this.fillOutline(pLevel, pBox, 0, 3, 0, 0, 3, 15, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 3, 0, 7, 3, 15, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 0, 7, 3, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 15, 6, 3, 15, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 2, 0, 0, 2, 15, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 2, 0, 7, 2, 15, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 2, 0, 7, 2, 0, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 2, 15, 6, 2, 15, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 1, 0, 0, 1, 15, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 1, 0, 7, 1, 15, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 0, 7, 1, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 15, 6, 1, 15, primaryBlock, primaryBlock, false);
         // Short wall stubs, two blocks long, at each corner of the room on the y 1 and y 3 bands.
         this.fillOutline(pLevel, pBox, 1, 1, 1, 1, 1, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 1, 1, 6, 1, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 1, 1, 3, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 3, 1, 6, 3, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 13, 1, 1, 14, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 1, 13, 6, 1, 14, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 13, 1, 3, 14, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 3, 13, 6, 3, 14, primaryBlock, primaryBlock, false);
         // A framed centrepiece around z 6..9 and x 2..5: four posts from y 1 to 3 joined by beams
         // at y 2, with detail blocks placed just outside it at z 5 and z 10.
         this.fillOutline(pLevel, pBox, 2, 1, 6, 2, 3, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 1, 6, 5, 3, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, 1, 9, 2, 3, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 1, 9, 5, 3, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 3, 2, 6, 4, 2, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 3, 2, 9, 4, 2, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, 2, 7, 2, 2, 8, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 2, 7, 5, 2, 8, primaryBlock, primaryBlock, false);
         this.placeBlock(pLevel, floorBlock, 2, 2, 5, pBox);
         this.placeBlock(pLevel, floorBlock, 5, 2, 5, pBox);
         this.placeBlock(pLevel, floorBlock, 2, 2, 10, pBox);
         this.placeBlock(pLevel, floorBlock, 5, 2, 10, pBox);
         this.placeBlock(pLevel, primaryBlock, 2, 3, 5, pBox);
         this.placeBlock(pLevel, primaryBlock, 5, 3, 5, pBox);
         this.placeBlock(pLevel, primaryBlock, 2, 3, 10, pBox);
         this.placeBlock(pLevel, primaryBlock, 5, 3, 10, pBox);
         // Doorways are two wide and two tall (y 1..2). The south half checks SOUTH, EAST and WEST
         // and the north half checks NORTH, WEST and EAST; the seam needs no check because nothing
         // is built there.
         if (floorcell.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 0, 4, 2, 0);
         }

         if (floorcell.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 7, 1, 3, 7, 2, 4);
         }

         if (floorcell.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 1, 3, 0, 2, 4);
         }

         if (neigbors.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 15, 4, 2, 15);
         }

         if (neigbors.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 1, 11, 0, 2, 12);
         }

         if (neigbors.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 7, 1, 11, 7, 2, 12);
         }

         // Always returns true; the room loop in MansionGenerator.generate ignores the value.
         return true;
      }

      /**
       * Width 1, height 1, depth 2 give an 8 x 4 x 16 box before rotation, and a generation depth
       * of 1.
       */
      public Bedroom(Direction2 pOrientation, RoomCell pIndex)
      {
         super(PieceType.WOODLAND_MANSION_Bedroom, 1, pOrientation, pIndex, 1, 1, 2);
      }

      /**
       * Restores the piece through the tag constructor of BuildingPiece; no room-specific field is
       * set here.
       */
      public Bedroom(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_Bedroom, pTag);
      }
   }

   /**
    * Four-cell room: the anchor, its EAST neighbour and the cells above both, 16 wide by 8 deep,
    * with two storeys in one open volume; UpEastConnector creates it.
    */
   public static class TallRoom extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // floorcell is the lower east cell (x 8..15), floorcell1 the lower anchor (x 0..7),
         // floorcell2 the upper anchor and floorcell3 the upper east cell; the lower storey uses y
         // 1..3 and the upper uses y 5..7.
         RoomCell floorcell = this.layout.neighbors[Direction2.EAST.getIndex()];
         RoomCell floorcell1 = this.layout;
         RoomCell floorcell2 = floorcell1.neighbors[Direction2.UP.getIndex()];
         RoomCell floorcell3 = floorcell.neighbors[Direction2.UP.getIndex()];
         // Floor layers are built for the two lower cells only; the upper cells share the volume,
         // so no floor separates the storeys.
         if (this.layout.index / 25 > 0)
         {
            this.buildDoorframe(pLevel, pBox, 8, 0, floorcell.openings[Direction2.DOWN.getIndex()]);
            this.buildDoorframe(pLevel, pBox, 0, 0, floorcell1.openings[Direction2.DOWN.getIndex()]);
         }

         // The ceiling at y 8 is capped separately over each half, and only when the upper cell of
         // that half has nothing above it.
         if (floorcell2.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 8, 1, 7, 8, 6, secondaryBlock);
         }

         if (floorcell3.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 8, 8, 1, 14, 8, 6, secondaryBlock);
         }

         // One loop draws all seven wall rows from y 1 to 7; rows 2 and 6 switch to
         // secondaryBlock, which gives one stripe per storey (for example j = 2 uses
         // secondaryBlock and j = 3 uses primaryBlock).
         for (int j = 1; j <= 7; j++)
         {
            BlockState blockstate = primaryBlock;
            if (j == 2 || j == 6)
            {
               blockstate = secondaryBlock;
            }

            this.fillOutline(pLevel, pBox, 0, j, 0, 0, j, 7, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 15, j, 0, 15, j, 7, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 1, j, 0, 15, j, 0, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 1, j, 7, 14, j, 7, blockstate, blockstate, false);
         }

         // Two full-height pillars ring the spots around x 3..4 and x 11..12 at z 3..4. They are
         // joined by a bridge at y 7 spanning x 5..10, and by a ledge at y 4 on its inner sides.
         this.fillOutline(pLevel, pBox, 2, 1, 3, 2, 7, 4, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 3, 1, 2, 4, 7, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 3, 1, 5, 4, 7, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 13, 1, 3, 13, 7, 4, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 11, 1, 2, 12, 7, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 11, 1, 5, 12, 7, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 1, 3, 5, 3, 4, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 1, 3, 10, 3, 4, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 7, 2, 10, 7, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 5, 2, 5, 7, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 5, 2, 10, 7, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 5, 5, 5, 7, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 5, 5, 10, 7, 5, primaryBlock, primaryBlock, false);
         this.placeBlock(pLevel, primaryBlock, 6, 6, 2, pBox);
         this.placeBlock(pLevel, primaryBlock, 9, 6, 2, pBox);
         this.placeBlock(pLevel, primaryBlock, 6, 6, 5, pBox);
         this.placeBlock(pLevel, primaryBlock, 9, 6, 5, pBox);
         this.fillOutline(pLevel, pBox, 5, 4, 3, 6, 4, 4, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 9, 4, 3, 10, 4, 4, primaryBlock, primaryBlock, false);
         this.placeBlock(pLevel, floorBlock, 5, 4, 2, pBox);
         this.placeBlock(pLevel, floorBlock, 5, 4, 5, pBox);
         this.placeBlock(pLevel, floorBlock, 10, 4, 2, pBox);
         this.placeBlock(pLevel, floorBlock, 10, 4, 5, pBox);
         // Each of the four cells opens only its own outer sides: lower doors at y 1..2 and upper
         // doors at y 5..6. The anchor checks SOUTH, NORTH and WEST, and the east cells check
         // SOUTH, NORTH and EAST, so the middle seam is never tested.
         if (floorcell1.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 0, 4, 2, 0);
         }

         if (floorcell1.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 7, 4, 2, 7);
         }

         if (floorcell1.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 1, 3, 0, 2, 4);
         }

         if (floorcell.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 11, 1, 0, 12, 2, 0);
         }

         if (floorcell.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 11, 1, 7, 12, 2, 7);
         }

         if (floorcell.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 15, 1, 3, 15, 2, 4);
         }

         if (floorcell2.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 5, 0, 4, 6, 0);
         }

         if (floorcell2.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 5, 7, 4, 6, 7);
         }

         if (floorcell2.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 5, 3, 0, 6, 4);
         }

         if (floorcell3.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 11, 5, 0, 12, 6, 0);
         }

         if (floorcell3.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 11, 5, 7, 12, 6, 7);
         }

         if (floorcell3.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 15, 5, 3, 15, 6, 4);
         }

         return true;
      }

      /**
       * Width 2, height 2, depth 1 give a 16 x 8 x 8 box before rotation.
       */
      public TallRoom(Direction2 pOrientation, RoomCell pIndex)
      {
         super(PieceType.WOODLAND_MANSION_TallRoom, 1, pOrientation, pIndex, 2, 2, 1);
      }

      public TallRoom(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_TallRoom, pTag);
      }
   }

   /**
    * Four-cell room: the anchor, its NORTH neighbour and the cells above both, 8 wide, 16 deep and
    * two storeys tall; NorthUpConnector creates it.
    */
   public static class CorridorTurn extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // floorcell is the lower north cell (z 8..15), floorcell1 the lower anchor (z 0..7),
         // floorcell2 the upper north cell and floorcell3 the upper anchor.
         RoomCell floorcell = this.layout.neighbors[Direction2.NORTH.getIndex()];
         RoomCell floorcell1 = this.layout;
         RoomCell floorcell2 = floorcell.neighbors[Direction2.UP.getIndex()];
         RoomCell floorcell3 = floorcell1.neighbors[Direction2.UP.getIndex()];
         int floor2 = this.layout.index / 25;
         if (floor2 > 0)
         {
            // The north half's floor layer is offset to z 8, matching the half split above.
            this.buildDoorframe(pLevel, pBox, 0, 8, floorcell.openings[Direction2.DOWN.getIndex()]);
            this.buildDoorframe(pLevel, pBox, 0, 0, floorcell1.openings[Direction2.DOWN.getIndex()]);
         }

         // Each half's y 8 ceiling is capped only when its upper cell has nothing above.
         if (floorcell3.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 8, 1, 6, 8, 7, secondaryBlock);
         }

         if (floorcell2.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 8, 8, 6, 8, 14, secondaryBlock);
         }

         for (int j = 1; j <= 7; j++)
         {
            BlockState blockstate = primaryBlock;
            if (j == 2 || j == 6)
            {
               blockstate = secondaryBlock;
            }

            this.fillOutline(pLevel, pBox, 0, j, 0, 0, j, 15, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 7, j, 0, 7, j, 15, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 1, j, 0, 6, j, 0, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 1, j, 15, 6, j, 15, blockstate, blockstate, false);
         }

         // A column two blocks square at x 3..4, z 7..8 straddles the seam for the full height,
         // using accentBlock with floorBlock bands at k 2 and 6.
         for (int k = 1; k <= 7; k++)
         {
            BlockState blockstate2 = accentBlock;
            if (k == 2 || k == 6)
            {
               blockstate2 = floorBlock;
            }

            this.fillOutline(pLevel, pBox, 3, k, 7, 4, k, 8, blockstate2, blockstate2, false);
         }

         if (floorcell1.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 0, 4, 2, 0);
         }

         if (floorcell1.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 7, 1, 3, 7, 2, 4);
         }

         if (floorcell1.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 1, 3, 0, 2, 4);
         }

         if (floorcell.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 15, 4, 2, 15);
         }

         if (floorcell.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 1, 11, 0, 2, 12);
         }

         if (floorcell.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 7, 1, 11, 7, 2, 12);
         }

         // The upper-anchor SOUTH door and the upper-north NORTH door only cut a gap. Each upper
         // side door on EAST or WEST also adds a ledge at y 4 and two posts under it.
         if (floorcell3.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 5, 0, 4, 6, 0);
         }

         // Example: an upper EAST opening on the anchor cuts x 7 at y 5..6, lays a ledge at x
         // 5..6, z 2..5, y 4, and drops posts at x 6, y 1..3 on z 2 and z 5.
         if (floorcell3.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 7, 5, 3, 7, 6, 4);
            this.fillOutline(pLevel, pBox, 5, 4, 2, 6, 4, 5, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 1, 2, 6, 3, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 1, 5, 6, 3, 5, primaryBlock, primaryBlock, false);
         }

         if (floorcell3.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 5, 3, 0, 6, 4);
            this.fillOutline(pLevel, pBox, 1, 4, 2, 2, 4, 5, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 1, 2, 1, 3, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 1, 5, 1, 3, 5, primaryBlock, primaryBlock, false);
         }

         if (floorcell2.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 5, 15, 4, 6, 15);
         }

         if (floorcell2.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 5, 11, 0, 6, 12);
            this.fillOutline(pLevel, pBox, 1, 4, 10, 2, 4, 13, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 1, 10, 1, 3, 10, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 1, 13, 1, 3, 13, primaryBlock, primaryBlock, false);
         }

         if (floorcell2.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 7, 5, 11, 7, 6, 12);
            this.fillOutline(pLevel, pBox, 5, 4, 10, 6, 4, 13, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 1, 10, 6, 3, 10, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 1, 13, 6, 3, 13, primaryBlock, primaryBlock, false);
         }

         return true;
      }

      /**
       * Width 1, height 2, depth 2 give an 8 x 8 x 16 box before rotation.
       */
      public CorridorTurn(Direction2 pOrientation, RoomCell pIndex)
      {
         super(PieceType.WOODLAND_MANSION_CorridorTurn, 1, pOrientation, pIndex, 1, 2, 2);
      }

      public CorridorTurn(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_CorridorTurn, pTag);
      }
   }

   /**
    * Two-cell room: the anchor and the cell above it, 8 x 8 x 8 with an open middle; UpConnector
    * creates it.
    */
   public static class SmallRoom extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // Only the lower cell gets a floor layer; the upper one sits inside the same volume.
         if (this.layout.index / 25 > 0)
         {
            this.buildDoorframe(pLevel, pBox, 0, 0, this.layout.openings[Direction2.DOWN.getIndex()]);
         }

         // UpConnector only accepts cells with an UP opening, so this neighbour exists for rooms
         // it makes; the null test is on the cell above that one.
         RoomCell floorcell = this.layout.neighbors[Direction2.UP.getIndex()];
         if (floorcell.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 8, 1, 6, 8, 6, secondaryBlock);
         }

         // A rim at y 4 between the storeys: the full perimeter plus an L of blocks into each
         // corner (for example x 2, z 1..2 and x 1, z 2), leaving the centre open.
         this.fillOutline(pLevel, pBox, 0, 4, 0, 0, 4, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 4, 0, 7, 4, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 4, 0, 6, 4, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 4, 7, 6, 4, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, 4, 1, 2, 4, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 4, 2, 1, 4, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 4, 1, 5, 4, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 4, 2, 6, 4, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, 4, 5, 2, 4, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 4, 5, 1, 4, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 4, 5, 5, 4, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 4, 5, 6, 4, 5, primaryBlock, primaryBlock, false);
         RoomCell floorcell1 = this.layout;

         // j takes 1 and then 5 (adding 4 again gives 9, which ends the loop), giving one pass per
         // storey; at the end of the first pass floorcell1 switches from the anchor to the upper
         // cell.
         for (int j = 1; j <= 5; j += 4)
         {
            int k = 0;
            // With an opening, the side gets posts at 2 and 5 and a lintel at j+2 over 3..4,
            // leaving a doorway two wide and two tall. Without one, a solid wall fills j..j+2 with
            // its middle row in secondaryBlock (for j = 5, rows 5..7 with a stripe at 6).
            if (floorcell1.openings[Direction2.SOUTH.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 2, j, k, 2, j + 2, k, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 5, j, k, 5, j + 2, k, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 3, j + 2, k, 4, j + 2, k, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, 0, j, k, 7, j + 2, k, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 0, j + 1, k, 7, j + 1, k, secondaryBlock, secondaryBlock, false);
            }

            // k is reused as the wall plane, 0 or 7; the same door-or-wall rule is applied to
            // NORTH here and then to WEST and EAST along the x axis.
            k = 7;
            if (floorcell1.openings[Direction2.NORTH.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 2, j, k, 2, j + 2, k, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 5, j, k, 5, j + 2, k, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 3, j + 2, k, 4, j + 2, k, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, 0, j, k, 7, j + 2, k, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 0, j + 1, k, 7, j + 1, k, secondaryBlock, secondaryBlock, false);
            }

            k = 0;
            if (floorcell1.openings[Direction2.WEST.getIndex()])
            {
               this.fillOutline(pLevel, pBox, k, j, 2, k, j + 2, 2, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, k, j, 5, k, j + 2, 5, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, k, j + 2, 3, k, j + 2, 4, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, k, j, 0, k, j + 2, 7, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, k, j + 1, 0, k, j + 1, 7, secondaryBlock, secondaryBlock, false);
            }

            k = 7;
            if (floorcell1.openings[Direction2.EAST.getIndex()])
            {
               this.fillOutline(pLevel, pBox, k, j, 2, k, j + 2, 2, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, k, j, 5, k, j + 2, 5, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, k, j + 2, 3, k, j + 2, 4, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, k, j, 0, k, j + 2, 7, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, k, j + 1, 0, k, j + 1, 7, secondaryBlock, secondaryBlock, false);
            }

            floorcell1 = floorcell;
         }

         return true;
      }

      public SmallRoom(Direction2 pOrientation, RoomCell pIndex)
      {
         // Width 1, height 2, depth 1 give an 8 x 8 x 8 box before rotation.
         super(PieceType.WOODLAND_MANSION_SmallRoom, 1, pOrientation, pIndex, 1, 2, 1);
      }

      public SmallRoom(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_SmallRoom, pTag);
      }
   }

   /**
    * Single-cell room with one of three fixed layouts, picked when it is placed; DefaultRoomPlacer
    * creates it.
    */
   public static class Study extends MansionRoom {
      /**
       * Holds 0, 1 or 2 from nextInt(3) in the placement constructor; the tag constructor does not
       * assign it, so it stays at Java's default 0 there.
       */
      private int variant;
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         if (this.layout.index / 25 > 0)
         {
            this.buildDoorframe(pLevel, pBox, 0, 0, this.layout.openings[Direction2.DOWN.getIndex()]);
         }

         // When no cell lies above, air in the y 4 layer is capped with secondaryBlock.
         if (this.layout.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 4, 1, 6, 4, 6, secondaryBlock);
         }

         // Decides on a central pillar. Because of short-circuiting, variant 0 never draws
         // nextBoolean, so the random stream differs by variant. The pillar also needs no UP or
         // DOWN opening and more than one opening, which must then be horizontal. Example: variant
         // 2, true draw, SOUTH and EAST open gives a pillar.
         boolean flag = this.variant != 0 && pRandom.nextBoolean() && !this.layout.openings[Direction2.DOWN.getIndex()] && !this.layout.openings[Direction2.UP.getIndex()] && this.layout.openingCount() > 1;
         // Variant 0 puts a banded 3x3 block in each corner. Each side centre is either left as a
         // doorway under a lintel at y 3 or, without an opening, filled two blocks deep at y 1 and
         // 3 with secondaryBlock at y 2.
         if (this.variant == 0)
         {
            this.fillOutline(pLevel, pBox, 0, 1, 0, 2, 1, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 3, 0, 2, 3, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 2, 0, 0, 2, 2, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 2, 0, 2, 2, 0, secondaryBlock, secondaryBlock, false);
            this.placeBlock(pLevel, floorBlock, 1, 2, 1, pBox);
            this.fillOutline(pLevel, pBox, 5, 1, 0, 7, 1, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 3, 0, 7, 3, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 2, 0, 7, 2, 2, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 2, 0, 6, 2, 0, secondaryBlock, secondaryBlock, false);
            this.placeBlock(pLevel, floorBlock, 6, 2, 1, pBox);
            this.fillOutline(pLevel, pBox, 0, 1, 5, 2, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 3, 5, 2, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 2, 5, 0, 2, 7, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 2, 7, 2, 2, 7, secondaryBlock, secondaryBlock, false);
            this.placeBlock(pLevel, floorBlock, 1, 2, 6, pBox);
            this.fillOutline(pLevel, pBox, 5, 1, 5, 7, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 3, 5, 7, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 2, 5, 7, 2, 7, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 2, 7, 6, 2, 7, secondaryBlock, secondaryBlock, false);
            this.placeBlock(pLevel, floorBlock, 6, 2, 6, pBox);
            if (this.layout.openings[Direction2.SOUTH.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 3, 3, 0, 4, 3, 0, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, 3, 3, 0, 4, 3, 1, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 3, 2, 0, 4, 2, 0, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 3, 1, 0, 4, 1, 1, primaryBlock, primaryBlock, false);
            }

            if (this.layout.openings[Direction2.NORTH.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 3, 3, 7, 4, 3, 7, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, 3, 3, 6, 4, 3, 7, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 3, 2, 7, 4, 2, 7, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 3, 1, 6, 4, 1, 7, primaryBlock, primaryBlock, false);
            }

            if (this.layout.openings[Direction2.WEST.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 0, 3, 3, 0, 3, 4, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, 0, 3, 3, 1, 3, 4, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 0, 2, 3, 0, 2, 4, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 0, 1, 3, 1, 1, 4, primaryBlock, primaryBlock, false);
            }

            if (this.layout.openings[Direction2.EAST.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 7, 3, 3, 7, 3, 4, primaryBlock, primaryBlock, false);
            }
            else
            {
               this.fillOutline(pLevel, pBox, 6, 3, 3, 7, 3, 4, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 7, 2, 3, 7, 2, 4, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 6, 1, 3, 7, 1, 4, primaryBlock, primaryBlock, false);
            }
         }
         else if (this.variant == 1)
         {
            this.fillOutline(pLevel, pBox, 2, 1, 2, 2, 3, 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 2, 1, 5, 2, 3, 5, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 1, 5, 5, 3, 5, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 1, 2, 5, 3, 2, primaryBlock, primaryBlock, false);
            this.placeBlock(pLevel, floorBlock, 2, 2, 2, pBox);
            this.placeBlock(pLevel, floorBlock, 2, 2, 5, pBox);
            this.placeBlock(pLevel, floorBlock, 5, 2, 5, pBox);
            this.placeBlock(pLevel, floorBlock, 5, 2, 2, pBox);
            this.fillOutline(pLevel, pBox, 0, 1, 0, 1, 3, 0, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 1, 1, 0, 3, 1, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 1, 7, 1, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 1, 6, 0, 3, 6, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 1, 7, 7, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 1, 6, 7, 3, 6, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 1, 0, 7, 3, 0, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 1, 1, 7, 3, 1, primaryBlock, primaryBlock, false);
            this.placeBlock(pLevel, secondaryBlock, 1, 2, 0, pBox);
            this.placeBlock(pLevel, secondaryBlock, 0, 2, 1, pBox);
            this.placeBlock(pLevel, secondaryBlock, 1, 2, 7, pBox);
            this.placeBlock(pLevel, secondaryBlock, 0, 2, 6, pBox);
            this.placeBlock(pLevel, secondaryBlock, 6, 2, 7, pBox);
            this.placeBlock(pLevel, secondaryBlock, 7, 2, 6, pBox);
            this.placeBlock(pLevel, secondaryBlock, 6, 2, 0, pBox);
            this.placeBlock(pLevel, secondaryBlock, 7, 2, 1, pBox);
            if (!this.layout.openings[Direction2.SOUTH.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 1, 3, 0, 6, 3, 0, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 1, 2, 0, 6, 2, 0, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 1, 1, 0, 6, 1, 0, primaryBlock, primaryBlock, false);
            }

            if (!this.layout.openings[Direction2.NORTH.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 1, 3, 7, 6, 3, 7, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 1, 2, 7, 6, 2, 7, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 1, 1, 7, 6, 1, 7, primaryBlock, primaryBlock, false);
            }

            if (!this.layout.openings[Direction2.WEST.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 0, 3, 1, 0, 3, 6, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 0, 2, 1, 0, 2, 6, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 0, 1, 1, 0, 1, 6, primaryBlock, primaryBlock, false);
            }

            if (!this.layout.openings[Direction2.EAST.getIndex()])
            {
               this.fillOutline(pLevel, pBox, 7, 3, 1, 7, 3, 6, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 7, 2, 1, 7, 2, 6, secondaryBlock, secondaryBlock, false);
               this.fillOutline(pLevel, pBox, 7, 1, 1, 7, 1, 6, primaryBlock, primaryBlock, false);
            }
         }
         else if (this.variant == 2)
         {
            this.fillOutline(pLevel, pBox, 0, 1, 0, 0, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 1, 0, 7, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 1, 0, 6, 1, 0, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 1, 7, 6, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 2, 0, 0, 2, 7, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 7, 2, 0, 7, 2, 7, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 1, 2, 0, 6, 2, 0, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 1, 2, 7, 6, 2, 7, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 0, 3, 0, 0, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 3, 0, 7, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 3, 0, 6, 3, 0, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 1, 3, 7, 6, 3, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 0, 1, 3, 0, 2, 4, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 7, 1, 3, 7, 2, 4, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 3, 1, 0, 4, 2, 0, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 3, 1, 7, 4, 2, 7, accentBlock, accentBlock, false);
            if (this.layout.openings[Direction2.SOUTH.getIndex()])
            {
               this.fillInterior(pLevel, pBox, 3, 1, 0, 4, 2, 0);
            }

            if (this.layout.openings[Direction2.NORTH.getIndex()])
            {
               this.fillInterior(pLevel, pBox, 3, 1, 7, 4, 2, 7);
            }

            if (this.layout.openings[Direction2.WEST.getIndex()])
            {
               this.fillInterior(pLevel, pBox, 0, 1, 3, 0, 2, 4);
            }

            if (this.layout.openings[Direction2.EAST.getIndex()])
            {
               this.fillInterior(pLevel, pBox, 7, 1, 3, 7, 2, 4);
            }
         }

         // The pillar is two blocks square at x 3..4, z 3..4, banded like the walls from y 1 to 3.
         if (flag)
         {
            this.fillOutline(pLevel, pBox, 3, 1, 3, 4, 1, 4, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 3, 2, 3, 4, 2, 4, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 3, 3, 3, 4, 3, 4, primaryBlock, primaryBlock, false);
         }

         return true;
      }

      public Study(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_Study, pTag);
      }

      public Study(Direction2 pOrientation, RoomCell pIndex, Random pRandom)
      {
         // Width, height and depth 1 give an 8 x 4 x 8 box before rotation; the nextInt(3) call
         // here advances the shared random during layout, so placement order affects later draws.
         super(PieceType.WOODLAND_MANSION_Study, 1, pOrientation, pIndex, 1, 1, 1);
         this.variant = pRandom.nextInt(3);
      }
   }

   /**
    * Catch-all placer: it accepts every cell and comes last in the list, so each inside cell that
    * reaches it becomes a Study.
    */
   static class DefaultRoomPlacer implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public MansionRoom createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         pOrientation2.visited = true;
         return new Study(pOrientation1, pOrientation2, pCell);
      }

      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         return true;
      }
   }

   /**
    * Accepts cells with no WEST, EAST, NORTH, SOUTH or UP opening; DOWN is not tested, so a cell
    * reached only from below qualifies.
    */
   static class ChainRoomPlacer implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         return !pRoomCell.openings[Direction2.WEST.getIndex()] && !pRoomCell.openings[Direction2.EAST.getIndex()] && !pRoomCell.openings[Direction2.NORTH.getIndex()] && !pRoomCell.openings[Direction2.SOUTH.getIndex()] && !pRoomCell.openings[Direction2.UP.getIndex()];
      }

      @Override
      public MansionRoom createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         pOrientation2.visited = true;
         return new PlainRoom(pOrientation1, pOrientation2);
      }
   }

   /**
    * Pairs a cell with the unvisited cell behind its EAST opening. An opening is only true where a
    * neighbour was linked, so that neighbour is never null here.
    */
   static class EastConnector implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         return pRoomCell.openings[Direction2.EAST.getIndex()] && !pRoomCell.neighbors[Direction2.EAST.getIndex()].visited;
      }

      @Override
      public MansionRoom createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         pOrientation2.visited = true;
         // Both cells are claimed before returning, so the list walk in the MansionGenerator
         // constructor skips the east cell later.
         pOrientation2.neighbors[Direction2.EAST.getIndex()].visited = true;
         return new EntryHall(pOrientation1, pOrientation2);
      }
   }

   /**
    * Two-cell room: the anchor (x 0..7) and its EAST neighbour (x 8..15), 16 wide, 8 deep and one
    * storey; EastConnector creates it.
    */
   public static class EntryHall extends MansionRoom {
      public EntryHall(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_EntryHall, pTag);
      }

      public EntryHall(Direction2 pOrientation, RoomCell pIndex)
      {
         super(PieceType.WOODLAND_MANSION_EntryHall, 1, pOrientation, pIndex, 2, 1, 1);
      }

      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // floorcell is the east half and floorcell1 the anchor half; the second floor layer sits
         // at x offset 8 to match.
         RoomCell floorcell = this.layout.neighbors[Direction2.EAST.getIndex()];
         RoomCell floorcell1 = this.layout;
         if (this.layout.index / 25 > 0)
         {
            this.buildDoorframe(pLevel, pBox, 8, 0, floorcell.openings[Direction2.DOWN.getIndex()]);
            this.buildDoorframe(pLevel, pBox, 0, 0, floorcell1.openings[Direction2.DOWN.getIndex()]);
         }

         // Each half caps its own y 4 ceiling only when its cell has nothing above.
         if (floorcell1.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 4, 1, 7, 4, 6, secondaryBlock);
         }

         if (floorcell.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 8, 4, 1, 14, 4, 6, secondaryBlock);
         }

         // Perimeter walls in three bands: primaryBlock at y 1 and 3, secondaryBlock at y 2.
         this.fillOutline(pLevel, pBox, 0, 3, 0, 0, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 15, 3, 0, 15, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 0, 15, 3, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 7, 14, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 2, 0, 0, 2, 7, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 15, 2, 0, 15, 2, 7, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 2, 0, 15, 2, 0, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 2, 7, 14, 2, 7, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 1, 0, 0, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 15, 1, 0, 15, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 0, 15, 1, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 7, 14, 1, 7, primaryBlock, primaryBlock, false);
         // A block set against the south wall at x 5..10, z 0..4: primaryBlock layers at y 1 and 3
         // around a secondaryBlock core at y 2, with detail blocks at (6,2,3) and (9,2,3).
         this.fillOutline(pLevel, pBox, 5, 1, 0, 10, 1, 4, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 2, 0, 9, 2, 3, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 3, 0, 10, 3, 4, primaryBlock, primaryBlock, false);
         this.placeBlock(pLevel, floorBlock, 6, 2, 3, pBox);
         this.placeBlock(pLevel, floorBlock, 9, 2, 3, pBox);
         // Door checks follow the same split: the anchor tests SOUTH, NORTH and WEST, and the east
         // cell tests SOUTH, NORTH and EAST.
         if (floorcell1.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 0, 4, 2, 0);
         }

         if (floorcell1.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 7, 4, 2, 7);
         }

         if (floorcell1.openings[Direction2.WEST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 0, 1, 3, 0, 2, 4);
         }

         if (floorcell.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 11, 1, 0, 12, 2, 0);
         }

         if (floorcell.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 11, 1, 7, 12, 2, 7);
         }

         if (floorcell.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 15, 1, 3, 15, 2, 4);
         }

         return true;
      }
   }

   /**
    * Eight-cell room placed on the entrance cell reserved by layoutRooms, 16 x 8 x 16; its drawing
    * reads no cell openings, so it looks the same in every layout.
    */
   public static class Library extends MansionRoom {
      public Library(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_Library, pTag);
      }

      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // Caps the layer at y 8 over x 1..14, z 0..14 wherever air remains.
         this.fillAir(pLevel, pBox, 1, 8, 0, 14, 8, 14, secondaryBlock);
         int i = 7;
         BlockState blockstate = primaryBlock;
         // A solid primaryBlock ring at y 7 tops all four walls.
         this.fillOutline(pLevel, pBox, 0, 7, 0, 0, 7, 15, blockstate, blockstate, false);
         this.fillOutline(pLevel, pBox, 15, 7, 0, 15, 7, 15, blockstate, blockstate, false);
         this.fillOutline(pLevel, pBox, 1, 7, 0, 15, 7, 0, blockstate, blockstate, false);
         this.fillOutline(pLevel, pBox, 1, 7, 15, 14, 7, 15, blockstate, blockstate, false);

         // Walls for y 1..6, with rows 2 and 6 in secondaryBlock. The side walls (k 0 and 15) fill
         // only z 0..1, 6..9 and 14..15, leaving gaps at z 2..5 and 10..13. The front at z 0 fills
         // x 1, 6..9 and 14, while the back at z 15 is solid.
         for (int j = 1; j <= 6; j++)
         {
            blockstate = primaryBlock;
            if (j == 2 || j == 6)
            {
               blockstate = secondaryBlock;
            }

            for (int k = 0; k <= 15; k += 15)
            {
               this.fillOutline(pLevel, pBox, k, j, 0, k, j, 1, blockstate, blockstate, false);
               this.fillOutline(pLevel, pBox, k, j, 6, k, j, 9, blockstate, blockstate, false);
               this.fillOutline(pLevel, pBox, k, j, 14, k, j, 15, blockstate, blockstate, false);
            }

            this.fillOutline(pLevel, pBox, 1, j, 0, 1, j, 0, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 6, j, 0, 9, j, 0, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 14, j, 0, 14, j, 0, blockstate, blockstate, false);
            this.fillOutline(pLevel, pBox, 1, j, 15, 14, j, 15, blockstate, blockstate, false);
         }

         // A central block of accentBlock spans x 6..9, y 3..6, z 6..9, with its inner 2x2x2 set
         // to libraryCenter. The loops then put floorBlock on its eight corners at y 3 and 6.
         this.fillOutline(pLevel, pBox, 6, 3, 6, 9, 6, 9, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 7, 4, 7, 8, 5, 8, Blocks.libraryCenter.getDefaultState(), Blocks.libraryCenter.getDefaultState(), false);

         for (int l = 3; l <= 6; l += 3)
         {
            for (int i1 = 6; i1 <= 9; i1 += 3)
            {
               this.placeBlock(pLevel, floorBlock, i1, l, 6, pBox);
               this.placeBlock(pLevel, floorBlock, i1, l, 9, pBox);
            }
         }

         // Posts frame the centre at y 1..2, and corner posts at (5,5), (5,10), (10,5) and (10,10)
         // run up from y 2 to 6. Beams at y 7 then cross the ceiling along x 5, x 10, z 5 and z
         // 10, leaving the strip over the centre open.
         this.fillOutline(pLevel, pBox, 5, 1, 6, 5, 2, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 1, 9, 5, 2, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 1, 6, 10, 2, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 1, 9, 10, 2, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 1, 5, 6, 2, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 9, 1, 5, 9, 2, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 1, 10, 6, 2, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 9, 1, 10, 9, 2, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 2, 5, 5, 6, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 2, 10, 5, 6, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 2, 5, 10, 6, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 2, 10, 10, 6, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 7, 1, 5, 7, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 7, 1, 10, 7, 6, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 7, 9, 5, 7, 14, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 10, 7, 9, 10, 7, 14, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 7, 5, 6, 7, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 7, 10, 6, 7, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 9, 7, 5, 14, 7, 5, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 9, 7, 10, 14, 7, 10, primaryBlock, primaryBlock, false);
         // An L-shaped piece at y 1 sits in each of the four inner corners.
         this.fillOutline(pLevel, pBox, 2, 1, 2, 2, 1, 3, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 3, 1, 2, 3, 1, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 13, 1, 2, 13, 1, 3, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 12, 1, 2, 12, 1, 2, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, 1, 12, 2, 1, 13, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 3, 1, 13, 3, 1, 13, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 13, 1, 12, 13, 1, 13, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 12, 1, 13, 12, 1, 13, primaryBlock, primaryBlock, false);
         return true;
      }

      public Library(Direction2 pOrientation, RoomCell pIndex)
      {
         // Width, height and depth 2 give a 16 x 8 x 16 box before rotation.
         super(PieceType.WOODLAND_MANSION_Library, 1, pOrientation, pIndex, 2, 2, 2);
      }
   }

   /**
    * Root piece of the building. Its constructor builds the cell graph and the full room list;
    * generate draws the fixed outer shell and then the rooms. Rooms are created once and drawn
    * again for each chunk box they touch.
    */
   public static class MansionGenerator extends MansionRoom {
      /**
       * Set by layoutRooms to a random floor-0 cell; the 2x2x2 block around it is reserved for the
       * Library.
       */
      private RoomCell entranceCell;
      /**
       * Set by layoutRooms to cell index 2; marked required, so it is the target every canReach
       * search must find.
       */
      private RoomCell rootCell;
      /**
       * Order of entries: Balcony, Library, the placer-made rooms in shuffled cell order, two
       * GardenRooms, then the RoofRoom; generate draws them in this order.
       */
      private final List<MansionRoom> rooms = Lists.newArrayList();

      /**
       * Draws up to three shell sections: a west block at x 0..6, a mirrored block at x 51..57,
       * and a back strip at z 51..57. Each is drawn only if its footprint meets pBox.
       */
      private void buildWestWing(GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         if (this.boundsInside(pBox, 0, 21, 6, 58)) {
            this.fillOutline(pLevel, pBox, 0, 0, 21, 6, 0, 57, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 0, 1, 21, 6, 7, 57);
            this.fillOutline(pLevel, pBox, 4, 4, 21, 6, 4, 53, secondaryBlock, secondaryBlock, false);

            // Stepped roof: at step i a row sits at x i, y i+1, running from z 21 to 57-i, so each
            // step moves one block in and one block up.
            for (int i = 0; i < 4; ++i) {
               this.fillOutline(pLevel, pBox, i, i + 1, 21, i, i + 1, 57 - i, primaryBlock, primaryBlock, false);
            }

            // Posts every three blocks at z 23, 26 … 50 (ten of them), plus one more at z 52.
            for (int k = 23; k < 53; k += 3) {
               this.placeBlock(pLevel, cornerBlock, 5, 5, k, pBox);
            }

            this.placeBlock(pLevel, cornerBlock, 5, 5, 52, pBox);

            for (int l = 0; l < 4; ++l) {
               this.fillOutline(pLevel, pBox, l, l + 1, 21, l, l + 1, 57 - l, primaryBlock, primaryBlock, false);
            }

            // A cross of secondaryBlock centred near x 5, z 52, three blocks each way, rising from
            // y 1 to 3.
            this.fillOutline(pLevel, pBox, 4, 1, 52, 6, 3, 52, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 5, 1, 51, 5, 3, 53, secondaryBlock, secondaryBlock, false);
         }

         // Mirror of the west section: x 57-j1 reflects x j1, so step 0 sits at x 57 and step 3 at
         // x 54.
         if (this.boundsInside(pBox, 51, 21, 58, 58)) {
            this.fillOutline(pLevel, pBox, 51, 0, 21, 57, 0, 57, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 51, 1, 21, 57, 7, 57);
            this.fillOutline(pLevel, pBox, 51, 4, 21, 53, 4, 53, secondaryBlock, secondaryBlock, false);

            for (int j1 = 0; j1 < 4; ++j1) {
               this.fillOutline(pLevel, pBox, 57 - j1, j1 + 1, 21, 57 - j1, j1 + 1, 57 - j1, primaryBlock, primaryBlock, false);
            }

            for (int k1 = 23; k1 < 53; k1 += 3) {
               this.placeBlock(pLevel, cornerBlock, 52, 5, k1, pBox);
            }

            this.placeBlock(pLevel, cornerBlock, 52, 5, 52, pBox);
            this.fillOutline(pLevel, pBox, 51, 1, 52, 53, 3, 52, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 52, 1, 51, 52, 3, 53, secondaryBlock, secondaryBlock, false);
         }

         // Back strip between the two side blocks; its roof steps run along z 57-l1 from x l1+1 to
         // 56-l1, meeting both side roofs.
         if (this.boundsInside(pBox, 0, 51, 57, 57)) {
            this.fillOutline(pLevel, pBox, 7, 0, 51, 50, 0, 57, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 7, 1, 51, 50, 10, 57);

            for (int l1 = 0; l1 < 4; ++l1) {
               this.fillOutline(pLevel, pBox, l1 + 1, l1 + 1, 57 - l1, 56 - l1, l1 + 1, 57 - l1, primaryBlock, primaryBlock, false);
            }
         }
      }

      /**
       * Clears a channel at x 25..32, y 0..8, z 0..20, then builds four arch frames at z 5, 9, 13
       * and 17 (5 + i*4).
       */
      private void buildCourtyard(GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         if (this.boundsInside(pBox, 22, 5, 35, 17)) {
            this.fillInterior(pLevel, pBox, 25, 0, 0, 32, 8, 20);

            for (int i = 0; i < 4; ++i) {
               // Each arch has posts at x 24 and 33 from y 2 to 4 and arms reaching out to x
               // 22..23 and 34..35 at y 4. Blocks step inward at y 5 and 6 to a secondaryBlock
               // lintel over x 27..30.
               this.fillOutline(pLevel, pBox, 24, 2, 5 + i * 4, 24, 4, 5 + i * 4, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 22, 4, 5 + i * 4, 23, 4, 5 + i * 4, primaryBlock, primaryBlock, false);
               this.placeBlock(pLevel, primaryBlock, 25, 5, 5 + i * 4, pBox);
               this.placeBlock(pLevel, primaryBlock, 26, 6, 5 + i * 4, pBox);
               this.placeBlock(pLevel, floorBlock, 26, 5, 5 + i * 4, pBox);
               this.fillOutline(pLevel, pBox, 33, 2, 5 + i * 4, 33, 4, 5 + i * 4, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 34, 4, 5 + i * 4, 35, 4, 5 + i * 4, primaryBlock, primaryBlock, false);
               this.placeBlock(pLevel, primaryBlock, 32, 5, 5 + i * 4, pBox);
               this.placeBlock(pLevel, primaryBlock, 31, 6, 5 + i * 4, pBox);
               this.placeBlock(pLevel, floorBlock, 31, 5, 5 + i * 4, pBox);
               this.fillOutline(pLevel, pBox, 27, 6, 5 + i * 4, 30, 6, 5 + i * 4, secondaryBlock, secondaryBlock, false);
            }
         }
      }

      /**
       * Three raised sections whose walls reach y 14, with roof steps starting at y 9: a west
       * block at x 14..20, a mirrored east block at x 37..43, and a back strip at z 37..43.
       */
      private void buildEastWing(GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         if (this.boundsInside(pBox, 14, 21, 20, 43)) {
            this.fillOutline(pLevel, pBox, 14, 0, 21, 20, 0, 43, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 14, 1, 22, 20, 14, 43);
            this.fillOutline(pLevel, pBox, 18, 12, 22, 20, 12, 39, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 18, 12, 21, 20, 12, 21, primaryBlock, primaryBlock, false);

            // Roof steps: row i sits at x 14+i, y 9+i, from z 21 to 43-i.
            for (int i = 0; i < 4; ++i) {
               this.fillOutline(pLevel, pBox, i + 14, i + 9, 21, i + 14, i + 9, 43 - i, primaryBlock, primaryBlock, false);
            }

            // Posts at z 23, 26 … 38 (six of them) on the ledge at y 13.
            for (int j1 = 23; j1 <= 39; j1 += 3) {
               this.placeBlock(pLevel, cornerBlock, 19, 13, j1, pBox);
            }
         }

         if (this.boundsInside(pBox, 37, 21, 43, 43)) {
            this.fillOutline(pLevel, pBox, 37, 0, 21, 43, 0, 43, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 37, 1, 22, 43, 14, 43);
            this.fillOutline(pLevel, pBox, 37, 12, 22, 39, 12, 39, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 37, 12, 21, 39, 12, 21, primaryBlock, primaryBlock, false);

            for (int j = 0; j < 4; ++j) {
               this.fillOutline(pLevel, pBox, 43 - j, j + 9, 21, 43 - j, j + 9, 43 - j, primaryBlock, primaryBlock, false);
            }

            for (int k1 = 23; k1 <= 39; k1 += 3) {
               this.placeBlock(pLevel, cornerBlock, 38, 13, k1, pBox);
            }
         }

         // The back strip fills x 21..36 between the two blocks; its steps run along z 43-k from x
         // 15+k to 42-k.
         if (this.boundsInside(pBox, 15, 37, 42, 43)) {
            this.fillOutline(pLevel, pBox, 21, 0, 37, 36, 0, 43, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 21, 1, 37, 36, 14, 43);
            this.fillOutline(pLevel, pBox, 21, 12, 37, 36, 12, 39, secondaryBlock, secondaryBlock, false);

            for (int k = 0; k < 4; ++k) {
               this.fillOutline(pLevel, pBox, 15 + k, k + 9, 43 - k, 42 - k, k + 9, 43 - k, primaryBlock, primaryBlock, false);
            }

            for (int l1 = 21; l1 <= 36; l1 += 3) {
               this.placeBlock(pLevel, cornerBlock, l1, 13, 38, pBox);
            }
         }
      }

      /**
       * Call order matters because later calls overwrite earlier ones. The whole footprint is
       * carved first, then the shell sections and foundation pillars, then the sloped clearing
       * around the edges, and finally the rooms.
       */
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // Carves x and z 0..58 from local y 0 up to max(sea level, 64) minus minY. With minY 39
         // as set in the constructor and sea level 62, the top is 64 - 39 = 25.
         this.fillInterior(pLevel, pBox, 0, 0, 0, 58, Math.max(pLevel.getSeaLevel(), 64) - this.boundingBox.minY, 58);
         // Two identical hall blocks at x 0 and x 33; the second passes true, which mirrors its
         // trim pattern.
         this.buildHallPair(false, 0, pLevel, pRandom, pBox);
         this.buildHallPair(true, 33, pLevel, pRandom, pBox);
         this.buildCourtyard(pLevel, pRandom, pBox);
         this.buildSouthGarden(pLevel, pRandom, pBox);
         this.buildCentralTower(pLevel, pRandom, pBox);
         this.buildWestWing(pLevel, pRandom, pBox);
         this.buildTowerSection(pLevel, pRandom, pBox);
         this.buildEastWing(pLevel, pRandom, pBox);

         // Foundation pillars on a 9-block grid: outer rows get every column, inner rows only both ends, row 3 only the far end.
         for (int i = 0; i < 7; ++i) {
            int j = 0;

            while (j < 7) {
               if (j == 0 && i == 3) {
                  j = 6;
               }

               // Pillar origins sit on a 9-block grid. For example, i = 6, j = 6 gives (54, 54),
               // and the 4x4 pillar covers 54..57, ending at the footprint edge.
               int k = i * 9;
               int l = j * 9;

               for (int j1 = 0; j1 < 4; ++j1) {
                  for (int k1 = 0; k1 < 4; ++k1) {
                     this.placeBlock(pLevel, primaryBlock, k + j1, 0, l + k1, pBox);
                     // Each of the 16 columns in a pillar gets a block at y 0 plus fillColumnDown
                     // from y -1.
                     this.fillColumnDown(pLevel, primaryBlock, k + j1, -1, l + k1, pBox);
                  }
               }

               // Stepping j by 1 on rows 0 and 6 and by 6 elsewhere gives 7 + 7 + 5 × 2 + 1 = 25
               // pillars in total.
               if (i != 0 && i != 6) {
                  j += 6;
               } else {
                  ++j;
               }
            }
         }

         // Five clearing rings, each one block farther out than the last and starting 2 blocks
         // higher, all up to y 23, carve a stepped slope outside the footprint. For example, ring
         // 2 clears x -3 and x 60 from y 4.
         for (int i1 = 0; i1 < 5; ++i1) {
            this.fillInterior(pLevel, pBox, -1 - i1, 0 + i1 * 2, -1 - i1, -1 - i1, 23, 58 + i1);
            this.fillInterior(pLevel, pBox, 58 + i1, 0 + i1 * 2, -1 - i1, 58 + i1, 23, 58 + i1);
            this.fillInterior(pLevel, pBox, 0 - i1, 0 + i1 * 2, -1 - i1, 57 + i1, 23, -1 - i1);
            this.fillInterior(pLevel, pBox, 0 - i1, 0 + i1 * 2, 58 + i1, 57 + i1, 23, 58 + i1);
         }

         // Only rooms whose box meets pBox are drawn, and they draw clipped to the same pBox, so a
         // room crossing chunk borders is completed over several calls.
         for (MansionRoom piece : this.rooms) {
            if (piece.getBoundingBox().intersects(pBox)) {
               piece.generate(pLevel, pChunkGen, pChunkInfo, pRandom, pBox, pChunkPos, pPos);
            }
         }

         return true;
      }

      /**
       * Draws one hall block 25 wide (x xOffset..xOffset+24) and 21 deep (z 0..20): a
       * secondaryBlock floor at y 0, clearing up to y 10, stepped roofs and trim posts.
       */
      private void buildHallPair(boolean pTallTrim, int xOffset, GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         int i = 24;
         if (this.boundsInside(pBox, xOffset, 0, xOffset + 23, 20)) {
            this.fillOutline(pLevel, pBox, xOffset + 0, 0, 0, xOffset + 24, 0, 20, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, xOffset + 0, 1, 0, xOffset + 24, 10, 20);

            // Four roof rings. The outer ring rises from y 1 with its front edge at z j. The inner
            // ring rises from y 5 between x 7+j and 17-j and starts at z j+7.
            for (int j = 0; j < 4; ++j) {
               this.fillOutline(pLevel, pBox, xOffset + j, j + 1, j, xOffset + j, j + 1, 20, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, xOffset + j + 7, j + 5, j + 7, xOffset + j + 7, j + 5, 20, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, xOffset + 17 - j, j + 5, j + 7, xOffset + 17 - j, j + 5, 20, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, xOffset + 24 - j, j + 1, j, xOffset + 24 - j, j + 1, 20, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, xOffset + j + 1, j + 1, j, xOffset + 23 - j, j + 1, j, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, xOffset + j + 8, j + 5, j + 7, xOffset + 16 - j, j + 5, j + 7, primaryBlock, primaryBlock, false);
            }

            // Secondary slabs at y 4 cover the outer roof ledge, and a slab at y 8 covers the
            // inner ridge from x 11 to 13.
            this.fillOutline(pLevel, pBox, xOffset + 4, 4, 4, xOffset + 6, 4, 20, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, xOffset + 7, 4, 4, xOffset + 17, 4, 6, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, xOffset + 18, 4, 4, xOffset + 20, 4, 20, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, xOffset + 11, 8, 11, xOffset + 13, 8, 20, secondaryBlock, secondaryBlock, false);
            this.placeBlock(pLevel, cornerBlock, xOffset + 12, 9, 12, pBox);
            this.placeBlock(pLevel, cornerBlock, xOffset + 12, 9, 15, pBox);
            this.placeBlock(pLevel, cornerBlock, xOffset + 12, 9, 18, pBox);
            // pTallTrim swaps the columns k1 and k between offsets 5 and 19. These sum to 24, so
            // the swap mirrors the trim about xOffset+12.
            int k1 = xOffset + (pTallTrim ? 19 : 5);
            int k = xOffset + (pTallTrim ? 5 : 19);

            // k1 gets posts at z 20, 17 … 5 (six of them) and k gets posts at z 19, 16 … 7 (five
            // of them).
            for (int l = 20; l >= 5; l -= 3) {
               this.placeBlock(pLevel, cornerBlock, k1, 5, l, pBox);
            }

            for (int j1 = 19; j1 >= 7; j1 -= 3) {
               this.placeBlock(pLevel, cornerBlock, k, 5, j1, pBox);
            }

            for (int k2 = 0; k2 < 4; ++k2) {
               // Four posts along z 5, three apart. Without pTallTrim they sit at xOffset+17, 14,
               // 11 and 8; with it, xOffset+24 minus those values, that is xOffset+7, 10, 13 and
               // 16.
               int l1 = pTallTrim ? xOffset + 24 - (17 - k2 * 3) : xOffset + 17 - k2 * 3;
               this.placeBlock(pLevel, cornerBlock, l1, 5, 5, pBox);
            }

            this.placeBlock(pLevel, cornerBlock, k, 5, 5, pBox);
            // A secondaryBlock cross at xOffset+12, z 12 rises from y 1 to 7 through the centre of
            // the hall.
            this.fillOutline(pLevel, pBox, xOffset + 11, 1, 12, xOffset + 13, 7, 12, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, xOffset + 12, 1, 11, xOffset + 12, 7, 13, secondaryBlock, secondaryBlock, false);
         }
      }

      /**
       * Fixes a 58 by 58 footprint starting at the given x and z, from y 39 to 61. It then builds
       * the cell layout, turns cells into rooms, moves them into place and adds the garden and
       * roof pieces.
       */
      public MansionGenerator(Random pRandom, int pPositionX, int pPositionZ, Direction2 pOrientation) {
         super(PieceType.WOODLAND_MANSION, 0);
         // The orientation is set first because getOrientation and every later getXWithOrientation
         // and getZWithOrientation call depend on it.
         this.setOrientation(pOrientation);
         Direction2 direction = this.getOrientation();
         if (direction.getAxis() == Direction2.Axis.Z) {
            this.boundingBox = new MutableBoundingBox(pPositionX, 39, pPositionZ, pPositionX + 58 - 1, 61, pPositionZ + 58 - 1);
         } else {
            this.boundingBox = new MutableBoundingBox(pPositionX, 39, pPositionZ, pPositionX + 58 - 1, 61, pPositionZ + 58 - 1);
         }

         // layoutRooms also assigns rootCell and entranceCell, which the next two lines use.
         List<RoomCell> list = this.layoutRooms(pRandom);
         this.rootCell.visited = true;
         this.rooms.add(new WoodlandMansionPieces.Balcony(direction, this.rootCell));
         this.rooms.add(new WoodlandMansionPieces.Library(direction, this.entranceCell));
         // List order is priority: the four-cell TallRoom and CorridorTurn first, then the
         // two-cell Bedroom, EntryHall and SmallRoom, then PlainRoom, with Study as the catch-all.
         List<WoodlandMansionPieces.RoomPlacer> list1 = Lists.newArrayList();
         list1.add(new WoodlandMansionPieces.UpEastConnector());
         list1.add(new WoodlandMansionPieces.NorthUpConnector());
         list1.add(new WoodlandMansionPieces.NorthConnector());
         list1.add(new WoodlandMansionPieces.EastConnector());
         list1.add(new WoodlandMansionPieces.UpConnector());
         list1.add(new WoodlandMansionPieces.ChainRoomPlacer());
         list1.add(new WoodlandMansionPieces.DefaultRoomPlacer());

         // Cells are visited in shuffled order. Outside cells and cells already claimed by an
         // earlier multi-cell room are skipped, and the first placer that accepts a cell wins.
         for (RoomCell roomcell : list) {
            if (!roomcell.visited && !roomcell.isOutside()) {
               for (RoomPlacer placer : list1) {
                  if (placer.accepts(roomcell)) {
                     this.rooms.add(placer.createRoom(direction, roomcell, pRandom));
                     break;
                  }
               }
            }
         }

         // Rooms were positioned in cell space from the origin; each is shifted by minY and the
         // rotated local point (9, 22). This happens before the gardens and roof are added,
         // because those boxes are already in world coordinates.
         int l = this.boundingBox.minY;
         int l1 = this.getXWithOrientation(9, 22);
         int k1 = this.getZWithOrientation(9, 22);

         for (MansionRoom piece : this.rooms) {
            piece.getBoundingBox().move(l1, l, k1);
         }

         // The two garden boxes span local (1,1)-(23,21) and (34,1)-(56,21) at y 1..8, and the
         // roof box spans (22,22)-(35,35) at y 13..17; each corner goes through the same rotation
         // helpers.
         MutableBoundingBox boundingbox = MutableBoundingBox.fromCorners(this.getXWithOrientation(1, 1), this.getYWithOrientation(1), this.getZWithOrientation(1, 1), this.getXWithOrientation(23, 21), this.getYWithOrientation(8), this.getZWithOrientation(23, 21));
         MutableBoundingBox boundingbox1 = MutableBoundingBox.fromCorners(this.getXWithOrientation(34, 1), this.getYWithOrientation(1), this.getZWithOrientation(34, 1), this.getXWithOrientation(56, 21), this.getYWithOrientation(8), this.getZWithOrientation(56, 21));
         MutableBoundingBox boundingbox2 = MutableBoundingBox.fromCorners(this.getXWithOrientation(22, 22), this.getYWithOrientation(13), this.getZWithOrientation(22, 22), this.getXWithOrientation(35, 35), this.getYWithOrientation(17), this.getZWithOrientation(35, 35));
         // Consecutive ints have opposite low bits, so the two gardens always get different
         // variants. Example: i = 6 gives variants 0 and 1. Even if i is Integer.MAX_VALUE, i++
         // wraps to Integer.MIN_VALUE, whose low bit is 0, so the rule still holds.
         int i = pRandom.nextInt();
         this.rooms.add(new WoodlandMansionPieces.GardenRoom(direction, boundingbox, i++));
         this.rooms.add(new WoodlandMansionPieces.GardenRoom(direction, boundingbox1, i++));
         this.rooms.add(new WoodlandMansionPieces.RoofRoom(direction, boundingbox2));
      }

      /**
       * Returns every grid cell in shuffled order followed by the three outside cells. Along the
       * way it sets rootCell and entranceCell, reserves the entrance block, and prunes links.
       */
      private List<RoomCell> layoutRooms(Random pRandom) {
         // Indexed by cellIndex, which yields 0..74. Only 46 slots are filled: 20 on floor 0 and
         // 20 on floor 1 (x 0..4, z 0..3), plus 6 on floor 2 (x 1..3, z 0..1).
         RoomCell[] cells = new RoomCell[75];

         for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 4; ++j) {
               int k = 0;
               int l = cellIndex(i, 0, j);
               cells[l] = new RoomCell(l);
            }
         }

         for (int j1 = 0; j1 < 5; ++j1) {
            for (int k1 = 0; k1 < 4; ++k1) {
               int i2 = 1;
               int j2 = cellIndex(j1, 1, k1);
               cells[j2] = new RoomCell(j2);
            }
         }

         for (int k2 = 1; k2 < 4; ++k2) {
            for (int l2 = 0; l2 < 2; ++l2) {
               int k3 = 2;
               int l3 = cellIndex(k2, 2, l2);
               cells[l3] = new RoomCell(l3);
            }
         }

         // originCellIndex is cellIndex(2, 0, 0) = 2, the middle of the front row on floor 0.
         this.rootCell = cells[originCellIndex];

         // For every existing cell, each of the six directions is tried, and a link is made when
         // the stepped coordinate is inside the grid and holds a cell. Pairs are visited from both
         // ends, but connect just rewrites the same slots.
         for (int l4 = 0; l4 < 5; ++l4) {
            for (int i5 = 0; i5 < 5; ++i5) {
               for (int j5 = 0; j5 < 3; ++j5) {
                  int k5 = cellIndex(l4, j5, i5);
                  if (cells[k5] != null) {
                     for (Direction2 direction : Direction2.values()) {
                        int l5 = l4 + direction.getStepX();
                        int i1 = j5 + direction.getStepY();
                        int j4 = i5 + direction.getStepZ();
                        if (l5 >= 0 && l5 < 5 && j4 >= 0 && j4 < 5 && i1 >= 0 && i1 < 3) {
                           int k4 = cellIndex(l5, i1, j4);
                           if (cells[k4] != null) {
                              // A step along z is stored under the opposite direction, so NORTH
                              // and SOUTH in this graph are the reverse of each direction's own z
                              // step; x and y steps keep their direction.
                              if (j4 == i5) {
                                 cells[k5].connect(direction, cells[k4]);
                              } else {
                                 cells[k5].connect(direction.getOpposite(), cells[k4]);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Three cells outside the grid. Their indices are at least 75, so isOutside is true, and
         // they are marked visited, so no room uses them; they exist to give cells 52 (UP), 25
         // (SOUTH) and 29 (SOUTH) an extra link.
         RoomCell topCell = new RoomCell(1003);
         RoomCell westCell = new RoomCell(1001);
         RoomCell sideCell = new RoomCell(1002);
         cells[topCellIndex].connect(Direction2.UP, topCell);
         cells[westCellIndex].connect(Direction2.SOUTH, westCell);
         cells[sideCellIndex].connect(Direction2.SOUTH, sideCell);
         topCell.visited = true;
         westCell.visited = true;
         sideCell.visited = true;
         // canReach returns true as soon as it meets this cell, so pruning keeps every cell
         // connected to it.
         this.rootCell.required = true;
         // The entrance is at x 0..3, z 2 on floor 0. The visited marks below reserve it, its EAST
         // and NORTH neighbours, the cell diagonal between those, and the four cells above,
         // matching the Library's 2x2x2 size; every neighbour in the chain must exist for all four
         // x choices.
         this.entranceCell = cells[cellIndex(pRandom.nextInt(4), 0, 2)];
         this.entranceCell.visited = true;
         this.entranceCell.neighbors[Direction2.EAST.getIndex()].visited = true;
         this.entranceCell.neighbors[Direction2.NORTH.getIndex()].visited = true;
         this.entranceCell.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.NORTH.getIndex()].visited = true;
         this.entranceCell.neighbors[Direction2.UP.getIndex()].visited = true;
         this.entranceCell.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.UP.getIndex()].visited = true;
         this.entranceCell.neighbors[Direction2.NORTH.getIndex()].neighbors[Direction2.UP.getIndex()].visited = true;
         this.entranceCell.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.NORTH.getIndex()].neighbors[Direction2.UP.getIndex()].visited = true;
         List<RoomCell> list = Lists.newArrayList();

         // syncOpenings turns every existing link into an opening before pruning. Of the outside
         // cells, only topCell is synced.
         for (RoomCell cell : cells) {
            if (cell != null) {
               cell.syncOpenings();
               list.add(cell);
            }
         }

         topCell.syncOpenings();
         Collections.shuffle(list, pRandom);
         // Visit marks start at 1 because visitMark defaults to 0; a search using 0 would treat
         // every untouched cell as already seen.
         int i4 = 1;

         // Close up to two random openings per cell, reopening any that would cut a cell off from the root.
         for (RoomCell cell : list) {
            // j4 counts kept closures (at most 2) and i3 counts attempts (at most 5). A cell can
            // still lose more openings later, when its neighbours take their turn.
            int j4 = 0;
            int i3 = 0;

            while (j4 < 2 && i3 < 5) {
               ++i3;
               // A random face from 0 to 5; if that face has no opening, the attempt is used up
               // with no change.
               int k3 = pRandom.nextInt(6);
               if (cell.openings[k3]) {
                  int l4 = Direction2.fromIndex(k3).getOpposite().getIndex();
                  cell.openings[k3] = false;
                  cell.neighbors[k3].openings[l4] = false;
                  // Both ends must still reach the root after the link is closed, or the link is
                  // reopened. Links to the three outside cells are always restored, since closing
                  // them leaves the outside cell with no open side. Each search takes a fresh
                  // mark.
                  if (cell.canReach(i4++) && cell.neighbors[k3].canReach(i4++)) {
                     ++j4;
                  } else {
                     cell.openings[k3] = true;
                     cell.neighbors[k3].openings[l4] = true;
                  }
               }
            }
         }

         // Outside cells are added after pruning, so they are never chosen for closure.
         list.add(topCell);
         list.add(westCell);
         list.add(sideCell);
         return list;
      }

      /**
       * Builds the wall at z 21 between x 15 and 42: stacked secondaryBlock rows of varying width,
       * an arch of primaryBlock around a doorway at x 26..31, and accent diagonals. It finishes by
       * carving the lower corners into steps and clearing above y 13.
       */
      private void buildSouthGarden(GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         if (this.boundsInside(pBox, 15, 20, 42, 21)) {
            this.fillOutline(pLevel, pBox, 15, 0, 21, 42, 0, 21, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 26, 1, 21, 31, 3, 21);
            this.fillOutline(pLevel, pBox, 21, 12, 21, 36, 12, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 17, 11, 21, 40, 11, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 16, 10, 21, 41, 10, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 15, 7, 21, 42, 9, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 16, 6, 21, 41, 6, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 17, 5, 21, 40, 5, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 21, 4, 21, 36, 4, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 22, 3, 21, 26, 3, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 31, 3, 21, 35, 3, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 23, 2, 21, 25, 2, 21, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 32, 2, 21, 34, 2, 21, secondaryBlock, secondaryBlock, false);
            // The step at (28..29, 4) spans z 20..21. Pairs of blocks then step down and outward,
            // (27,3)/(30,3), (26,2)/(31,2) and (25,1)/(32,1), to frame the doorway.
            this.fillOutline(pLevel, pBox, 28, 4, 20, 29, 4, 21, primaryBlock, primaryBlock, false);
            this.placeBlock(pLevel, primaryBlock, 27, 3, 21, pBox);
            this.placeBlock(pLevel, primaryBlock, 30, 3, 21, pBox);
            this.placeBlock(pLevel, primaryBlock, 26, 2, 21, pBox);
            this.placeBlock(pLevel, primaryBlock, 31, 2, 21, pBox);
            this.placeBlock(pLevel, primaryBlock, 25, 1, 21, pBox);
            this.placeBlock(pLevel, primaryBlock, 32, 1, 21, pBox);

            // Two accent diagonals run from (28,6) and (29,6), moving one block outward for each
            // block up until y 12; a second pair starts at y 9 and reaches y 12.
            for (int i = 0; i < 7; ++i) {
               this.placeBlock(pLevel, accentBlock, 28 - i, 6 + i, 21, pBox);
               this.placeBlock(pLevel, accentBlock, 29 + i, 6 + i, 21, pBox);
            }

            for (int j = 0; j < 4; ++j) {
               this.placeBlock(pLevel, accentBlock, 28 - j, 9 + j, 21, pBox);
               this.placeBlock(pLevel, accentBlock, 29 + j, 9 + j, 21, pBox);
            }

            this.placeBlock(pLevel, accentBlock, 28, 12, 21, pBox);
            this.placeBlock(pLevel, accentBlock, 29, 12, 21, pBox);

            // Pairs of accent blocks at y 8..9 sit at x 22, 20, 18 on the left and x 35, 37, 39 on
            // the right.
            for (int l = 0; l < 3; ++l) {
               this.placeBlock(pLevel, accentBlock, 22 - l * 2, 8, 21, pBox);
               this.placeBlock(pLevel, accentBlock, 22 - l * 2, 9, 21, pBox);
               this.placeBlock(pLevel, accentBlock, 35 + l * 2, 8, 21, pBox);
               this.placeBlock(pLevel, accentBlock, 35 + l * 2, 9, 21, pBox);
            }

            this.fillInterior(pLevel, pBox, 15, 13, 21, 42, 15, 21);
            // Clears the lower corners in steps, taller towards the ends: x 15 up to y 6, x 16 up
            // to 5, x 17..20 up to 4, and so on down to x 23..24 at y 1, mirrored on the right.
            this.fillInterior(pLevel, pBox, 15, 1, 21, 15, 6, 21);
            this.fillInterior(pLevel, pBox, 16, 1, 21, 16, 5, 21);
            this.fillInterior(pLevel, pBox, 17, 1, 21, 20, 4, 21);
            this.fillInterior(pLevel, pBox, 21, 1, 21, 21, 3, 21);
            this.fillInterior(pLevel, pBox, 22, 1, 21, 22, 2, 21);
            this.fillInterior(pLevel, pBox, 23, 1, 21, 24, 1, 21);
            this.fillInterior(pLevel, pBox, 42, 1, 21, 42, 6, 21);
            this.fillInterior(pLevel, pBox, 41, 1, 21, 41, 5, 21);
            this.fillInterior(pLevel, pBox, 37, 1, 21, 40, 4, 21);
            this.fillInterior(pLevel, pBox, 36, 1, 21, 36, 3, 21);
            this.fillInterior(pLevel, pBox, 33, 1, 21, 34, 1, 21);
            this.fillInterior(pLevel, pBox, 35, 1, 21, 35, 2, 21);
         }
      }

      /**
       * Three raised sections: a west block at x 7..13, a mirrored east block at x 44..50 (both z
       * 21..50, with roofs running to z 54), and a back strip at x 14..43, z 44..50.
       */
      private void buildTowerSection(GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         if (this.boundsInside(pBox, 7, 21, 13, 50)) {
            this.fillOutline(pLevel, pBox, 7, 0, 21, 13, 0, 50, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 7, 1, 21, 13, 10, 50);
            this.fillOutline(pLevel, pBox, 11, 8, 21, 13, 8, 53, secondaryBlock, secondaryBlock, false);

            // Roof steps: row i sits at x 7+i, y 5+i, from z 21 to 54.
            for (int i = 0; i < 4; ++i) {
               this.fillOutline(pLevel, pBox, i + 7, i + 5, 21, i + 7, i + 5, 54, primaryBlock, primaryBlock, false);
            }

            // Posts at z 21, 24 … 45 (nine of them) along x 12 at y 9.
            for (int j = 21; j <= 45; j += 3) {
               this.placeBlock(pLevel, cornerBlock, 12, 9, j, pBox);
            }
         }

         if (this.boundsInside(pBox, 44, 21, 50, 54)) {
            this.fillOutline(pLevel, pBox, 44, 0, 21, 50, 0, 50, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 44, 1, 21, 50, 10, 50);
            this.fillOutline(pLevel, pBox, 44, 8, 21, 46, 8, 53, secondaryBlock, secondaryBlock, false);

            for (int k = 0; k < 4; ++k) {
               this.fillOutline(pLevel, pBox, 50 - k, k + 5, 21, 50 - k, k + 5, 54, primaryBlock, primaryBlock, false);
            }

            for (int k1 = 21; k1 <= 45; k1 += 3) {
               this.placeBlock(pLevel, cornerBlock, 45, 9, k1, pBox);
            }
         }

         if (this.boundsInside(pBox, 8, 44, 49, 54)) {
            this.fillOutline(pLevel, pBox, 14, 0, 44, 43, 0, 50, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 14, 1, 44, 43, 10, 50);

            // Posts at x 12, 15 … 45 (twelve values) on rows z 45 and 52. The six listed values
            // also get a gable outline across z 45..52 that peaks at y 12 over z 48..49.
            for (int l = 12; l <= 45; l += 3) {
               this.placeBlock(pLevel, cornerBlock, l, 9, 45, pBox);
               this.placeBlock(pLevel, cornerBlock, l, 9, 52, pBox);
               if (l == 12 || l == 18 || l == 24 || l == 33 || l == 39 || l == 45) {
                  this.placeBlock(pLevel, cornerBlock, l, 9, 47, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 9, 50, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 10, 45, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 10, 46, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 10, 51, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 10, 52, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 11, 47, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 11, 50, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 12, 48, pBox);
                  this.placeBlock(pLevel, cornerBlock, l, 12, 49, pBox);
               }
            }

            // Three secondaryBlock rows along z 54, each one block higher and one block narrower
            // at both ends: x 8..49 at y 5, then x 9..48 at y 6, then x 10..47 at y 7.
            for (int i1 = 0; i1 < 3; ++i1) {
               this.fillOutline(pLevel, pBox, 8 + i1, 5 + i1, 54, 49 - i1, 5 + i1, 54, secondaryBlock, secondaryBlock, false);
            }

            this.fillOutline(pLevel, pBox, 11, 8, 54, 46, 8, 54, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 14, 8, 44, 43, 8, 53, secondaryBlock, secondaryBlock, false);
         }
      }

      /**
       * Carves x 21..36, z 22..36 up to y 23 and builds a four-sided stepped roof from y 13 to 16,
       * each ring one block inward. It then adds a platform at y 16 with corner posts from y 17 to
       * 19 and a small stepped crown at y 20..21.
       */
      private void buildCentralTower(GeneratorLevel pLevel, Random pRandom, MutableBoundingBox pBox) {
         if (this.boundsInside(pBox, 21, 21, 36, 36)) {
            this.fillOutline(pLevel, pBox, 21, 0, 22, 36, 0, 36, secondaryBlock, secondaryBlock, false);
            this.fillInterior(pLevel, pBox, 21, 1, 22, 36, 23, 36);

            for (int i = 0; i < 4; ++i) {
               this.fillOutline(pLevel, pBox, 21 + i, 13 + i, 21 + i, 36 - i, 13 + i, 21 + i, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 21 + i, 13 + i, 36 - i, 36 - i, 13 + i, 36 - i, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 21 + i, 13 + i, 22 + i, 21 + i, 13 + i, 35 - i, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, 36 - i, 13 + i, 22 + i, 36 - i, 13 + i, 35 - i, primaryBlock, primaryBlock, false);
            }

            this.fillOutline(pLevel, pBox, 25, 16, 25, 32, 16, 32, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 25, 17, 25, 25, 19, 25, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 32, 17, 25, 32, 19, 25, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 25, 17, 32, 25, 19, 32, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 32, 17, 32, 32, 19, 32, primaryBlock, primaryBlock, false);
            this.placeBlock(pLevel, primaryBlock, 26, 20, 26, pBox);
            this.placeBlock(pLevel, primaryBlock, 27, 21, 27, pBox);
            this.placeBlock(pLevel, floorBlock, 27, 20, 27, pBox);
            this.placeBlock(pLevel, primaryBlock, 26, 20, 31, pBox);
            this.placeBlock(pLevel, primaryBlock, 27, 21, 30, pBox);
            this.placeBlock(pLevel, floorBlock, 27, 20, 30, pBox);
            this.placeBlock(pLevel, primaryBlock, 31, 20, 31, pBox);
            this.placeBlock(pLevel, primaryBlock, 30, 21, 30, pBox);
            this.placeBlock(pLevel, floorBlock, 30, 20, 30, pBox);
            this.placeBlock(pLevel, primaryBlock, 31, 20, 26, pBox);
            this.placeBlock(pLevel, primaryBlock, 30, 21, 27, pBox);
            this.placeBlock(pLevel, floorBlock, 30, 20, 27, pBox);
            this.fillOutline(pLevel, pBox, 28, 21, 27, 29, 21, 27, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 27, 21, 28, 27, 21, 29, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 28, 21, 30, 29, 21, 30, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, 30, 21, 28, 30, 21, 29, secondaryBlock, secondaryBlock, false);
         }
      }

      public MansionGenerator(WorldBase pLevel, CompoundTag pTag) {
         super(PieceType.WOODLAND_MANSION, pTag);
      }
   }

   /**
    * Single-cell room with banded walls and random filler inside; ChainRoomPlacer creates it.
    */
   public static class PlainRoom extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         if (this.layout.index / 25 > 0)
         {
            this.buildDoorframe(pLevel, pBox, 0, 0, this.layout.openings[Direction2.DOWN.getIndex()]);
         }

         // When no cell lies above, air in the y 4 layer is capped with secondaryBlock.
         if (this.layout.neighbors[Direction2.UP.getIndex()] == null)
         {
            this.fillAir(pLevel, pBox, 1, 4, 1, 6, 4, 6, secondaryBlock);
         }

         // Visits all 36 interior columns. Each gets filler with chance 2/3 (nextInt(3) != 0). The
         // filler starts at y 2 with chance 1/4, otherwise y 3, and always ends at y 3, so it is
         // two blocks or one block tall.
         for (int j = 1; j <= 6; j++)
         {
            for (int k = 1; k <= 6; k++)
            {
               if (pRandom.nextInt(3) != 0)
               {
                  // The random draw order is one nextInt(3) per column and one nextInt(4) only for
                  // columns that get filler, so the pattern shifts when any earlier draw changes.
                  int l = 2 + (pRandom.nextInt(4) == 0 ? 0 : 1);
                  BlockState blockstate = Blocks.roomFiller.getDefaultState();
                  this.fillOutline(pLevel, pBox, j, l, k, j, 3, k, blockstate, blockstate, false);
               }
            }
         }

         // Walls match Study variant 2: primaryBlock bands at y 1 and 3, accentBlock at y 2, and
         // accentBlock panels at each side centre.
         this.fillOutline(pLevel, pBox, 0, 1, 0, 0, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 1, 0, 7, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 0, 6, 1, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 7, 6, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 2, 0, 0, 2, 7, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 7, 2, 0, 7, 2, 7, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 1, 2, 0, 6, 2, 0, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 1, 2, 7, 6, 2, 7, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 0, 3, 0, 0, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 3, 0, 7, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 0, 6, 3, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 3, 7, 6, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 1, 3, 0, 2, 4, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 7, 1, 3, 7, 2, 4, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 3, 1, 0, 4, 2, 0, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 3, 1, 7, 4, 2, 7, accentBlock, accentBlock, false);
         // Only the SOUTH panel is ever carved out.
         if (this.layout.openings[Direction2.SOUTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 0, 4, 2, 0);
         }

         return true;
      }

      public PlainRoom(Direction2 pOrientation, RoomCell pIndex)
      {
         // Width, height and depth 1 give an 8 x 4 x 8 box before rotation.
         super(PieceType.WOODLAND_MANSION_PlainRoom, 1, pOrientation, pIndex, 1, 1, 1);
      }

      public PlainRoom(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_PlainRoom, pTag);
      }
   }

   /**
    * Top-level platform piece built from a fixed box rather than a cell. It draws a 14 x 14 deck
    * at local y -1, a low rim and posts at y 0..2, and then places one entity.
    */
   public static class RoofRoom extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // The deck centre (x and z 2..11) uses primaryBlock, and a two-block border around it
         // uses secondaryBlock.
         this.fillOutline(pLevel, pBox, 2, -1, 2, 11, -1, 11, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, -1, 0, 1, -1, 11, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 12, -1, 0, 13, -1, 11, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, -1, 0, 11, -1, 1, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 2, -1, 12, 11, -1, 13, secondaryBlock, secondaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 0, 0, 0, 0, 13, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 13, 0, 0, 13, 0, 13, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 0, 0, 12, 0, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 0, 13, 12, 0, 13, primaryBlock, primaryBlock, false);

         // j takes 2, 5, 8 and 11, placing floorBlock details on the x 0, x 13 and z 0 edges of
         // the rim.
         for (int j = 2; j <= 11; j += 3)
         {
            this.placeBlock(pLevel, floorBlock, 0, 0, j, pBox);
            this.placeBlock(pLevel, floorBlock, 13, 0, j, pBox);
            this.placeBlock(pLevel, floorBlock, j, 0, 0, pBox);
         }

         this.fillOutline(pLevel, pBox, 2, 0, 3, 4, 0, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 9, 0, 3, 11, 0, 9, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 4, 0, 9, 9, 0, 11, primaryBlock, primaryBlock, false);
         this.placeBlock(pLevel, primaryBlock, 5, 0, 8, pBox);
         this.placeBlock(pLevel, primaryBlock, 8, 0, 8, pBox);
         this.placeBlock(pLevel, primaryBlock, 10, 0, 10, pBox);
         this.placeBlock(pLevel, primaryBlock, 3, 0, 10, pBox);
         this.fillOutline(pLevel, pBox, 3, 0, 3, 3, 0, 7, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 10, 0, 3, 10, 0, 7, accentBlock, accentBlock, false);
         this.fillOutline(pLevel, pBox, 6, 0, 10, 7, 0, 10, accentBlock, accentBlock, false);
         int k = 3;

         // k is 3 on the first pass and 10 on the second, giving posts at z 2, 5 and 8 on each
         // side, from y 0 to 2.
         for (int i = 0; i < 2; ++i)
         {
            for (int l = 2; l <= 8; l += 3)
            {
               this.fillOutline(pLevel, pBox, k, 0, l, k, 2, l, primaryBlock, primaryBlock, false);
            }

            k = 10;
         }

         this.fillOutline(pLevel, pBox, 5, 0, 10, 5, 2, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 8, 0, 10, 8, 2, 10, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, -1, 7, 7, -1, 8, accentBlock, accentBlock, false);
         // Clears a 2x2 gap in the deck at x 6..7, z 3..4.
         this.fillInterior(pLevel, pBox, 6, -1, 3, 7, -1, 4);
         // Spawns at local (6, 1, 6) only during the chunk pass whose box contains that point.
         this.placeMarker(pLevel, pBox, 6, 1, 6);
         return true;
      }

      public RoofRoom(Direction2 pOrientation, MutableBoundingBox pBox)
      {
         // The box is used as given, with generation depth 1; no cell is attached.
         super(PieceType.WOODLAND_MANSION_RoofRoom, pOrientation, pBox);
      }

      public RoofRoom(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_RoofRoom, pTag);
      }
   }

   /**
    * Node of the layout graph: up to six links, the openings currently passable, and flags used by
    * placement and pruning.
    */
   static class RoomCell {
      /**
       * Indexed by Direction2.getIndex. connect, syncOpenings and the pruning loop always change
       * both ends of a link together, so an opening is mirrored on the neighbour.
       */
      final boolean[] openings = new boolean[6];
      /**
       * The cellIndex value for grid cells (0..74), or 1001..1003 for the three outside cells.
       */
      final int index;
      /**
       * True once a room or reservation claims the cell, or for outside cells; placers only accept
       * cells whose partners are still false.
       */
      boolean visited;
      final RoomCell[] neighbors = new RoomCell[6];
      /**
       * canReach succeeds immediately at a required cell; only rootCell is set.
       */
      boolean required;
      /**
       * The stamp of the last search that reached this cell; it prevents revisiting within one
       * search and is simply overwritten by the next one.
       */
      private int visitMark;

      public RoomCell(int pIndex) {
         this.index = pIndex;
      }

      /**
       * Writes the link on both sides, replacing any earlier neighbour in those slots; openings
       * are left alone until syncOpenings.
       */
      public void connect(Direction2 pDirection, WoodlandMansionPieces.RoomCell pFloorRoomCollection) {
         this.neighbors[pDirection.getIndex()] = pFloorRoomCollection;
         pFloorRoomCollection.neighbors[pDirection.getOpposite().getIndex()] = this;
      }

      /**
       * Rebuilds all six openings from the links, dropping any earlier opening state.
       */
      public void syncOpenings() {
         for (int i = 0; i < 6; ++i) {
            this.openings[i] = this.neighbors[i] != null;
         }
      }

      /**
       * Depth-first search through links that are both present and open and not yet stamped with
       * this mark. The required test runs before stamping. Example: in an open chain A–B–root, A
       * stamps itself, recurses into B, and B reaches the root, so true comes back up.
       */
      public boolean canReach(int pVisitMark) {
         if (this.required) {
            return true;
         } else {
            this.visitMark = pVisitMark;

            for (int i = 0; i < 6; ++i) {
               if (this.neighbors[i] != null && this.openings[i] && this.neighbors[i].visitMark != pVisitMark && this.neighbors[i].canReach(pVisitMark)) {
                  return true;
               }
            }

            return false;
         }
      }

      /**
       * Grid indices end at 74, so anything from 75 up counts as outside.
       */
      public boolean isOutside() {
         return this.index >= 75;
      }

      /**
       * Counts all six faces, UP and DOWN included.
       */
      public int openingCount() {
         int i = 0;

         for (int j = 0; j < 6; ++j) {
            if (this.openings[j]) {
               ++i;
            }
         }

         return i;
      }
   }

    /**
     * Contract for the placement loop: accepts is called first, and createRoom must mark every
     * cell the room uses as visited so later cells in the list are skipped.
     */
    interface RoomPlacer
    {
        boolean accepts(RoomCell roomCell);

        MansionRoom createRoom(Direction2 orientation, RoomCell roomCell, Random random);
    }

    /**
     * Large garden piece built from a box, in one of two fixed layouts; each layout places one
     * entity.
     */
    public static class GardenRoom extends MansionRoom {
      /**
       * Holds 0 or 1, taken from the low bit of the constructor argument.
       */
      private int variant;
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         if (this.variant == 0)
         {
            // A stair that widens as it descends: row j sits at y 3-j across x 10-j..12+j and runs
            // from z 20-j to 20.
            for (int j = 0; j < 4; j++)
            {
               this.fillOutline(pLevel, pBox, 10 - j, 3 - j, 20 - j, 12 + j, 3 - j, 20, primaryBlock, primaryBlock, false);
            }

            // Low walls along x 6 and 16 from z 6 to 20 with a floor between them, plus accent
            // strips and floorBlock studs; the marker spawns at local (11, 2, 16).
            this.fillOutline(pLevel, pBox, 7, 0, 6, 15, 0, 16, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 6, 0, 6, 6, 3, 20, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 16, 0, 6, 16, 3, 20, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 1, 7, 7, 1, 20, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 15, 1, 7, 15, 1, 20, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 7, 1, 6, 9, 3, 6, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 13, 1, 6, 15, 3, 6, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 8, 1, 7, 9, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 13, 1, 7, 14, 1, 7, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 9, 0, 5, 13, 0, 5, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 10, 0, 7, 12, 0, 7, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 8, 0, 10, 8, 0, 12, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 14, 0, 10, 14, 0, 12, accentBlock, accentBlock, false);

            for (int k = 18; k >= 7; k -= 3)
            {
               this.placeBlock(pLevel, floorBlock, 6, 3, k, pBox);
               this.placeBlock(pLevel, floorBlock, 16, 3, k, pBox);
            }

            this.placeBlock(pLevel, floorBlock, 10, 0, 10, pBox);
            this.placeBlock(pLevel, floorBlock, 12, 0, 10, pBox);
            this.placeBlock(pLevel, floorBlock, 10, 0, 12, pBox);
            this.placeBlock(pLevel, floorBlock, 12, 0, 12, pBox);
            this.placeBlock(pLevel, floorBlock, 8, 3, 6, pBox);
            this.placeBlock(pLevel, floorBlock, 14, 3, 6, pBox);
            this.placeBlock(pLevel, primaryBlock, 4, 2, 4, pBox);
            this.placeBlock(pLevel, floorBlock, 4, 1, 4, pBox);
            this.placeBlock(pLevel, primaryBlock, 4, 0, 4, pBox);
            this.placeBlock(pLevel, primaryBlock, 18, 2, 4, pBox);
            this.placeBlock(pLevel, floorBlock, 18, 1, 4, pBox);
            this.placeBlock(pLevel, primaryBlock, 18, 0, 4, pBox);
            this.placeBlock(pLevel, primaryBlock, 4, 2, 18, pBox);
            this.placeBlock(pLevel, floorBlock, 4, 1, 18, pBox);
            this.placeBlock(pLevel, primaryBlock, 4, 0, 18, pBox);
            this.placeBlock(pLevel, primaryBlock, 18, 2, 18, pBox);
            this.placeBlock(pLevel, floorBlock, 18, 1, 18, pBox);
            this.placeBlock(pLevel, primaryBlock, 18, 0, 18, pBox);
            this.placeBlock(pLevel, primaryBlock, 9, 7, 20, pBox);
            this.placeBlock(pLevel, primaryBlock, 13, 7, 20, pBox);
            this.fillOutline(pLevel, pBox, 6, 0, 21, 7, 4, 21, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 15, 0, 21, 16, 4, 21, primaryBlock, primaryBlock, false);
            this.placeMarker(pLevel, pBox, 11, 2, 16);
         }
         else if (this.variant == 1)
         {
            // Variant 1 builds a covered entry at z 18..20 with columns at x 9 and 13, a deck at y
            // 3 over x 7..15, z 7..14, and tall posts at x 10 and 12 on z 10 and 12; the marker
            // spawns at local (11, 5, 13).
            this.fillOutline(pLevel, pBox, 9, 3, 18, 13, 3, 20, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 9, 0, 18, 9, 2, 18, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, 13, 0, 18, 13, 2, 18, primaryBlock, primaryBlock, false);
            int i = 9;
            int l = 20;
            int i1 = 5;

            // i is 9 on the first pass and 13 on the second, stacking three blocks at z 20 from y
            // 4 to 6 on each side.
            for (int j1 = 0; j1 < 2; j1++)
            {
               this.placeBlock(pLevel, primaryBlock, i, 6, 20, pBox);
               this.placeBlock(pLevel, floorBlock, i, 5, 20, pBox);
               this.placeBlock(pLevel, primaryBlock, i, 4, 20, pBox);
               i = 13;
            }

            this.fillOutline(pLevel, pBox, 7, 3, 7, 15, 3, 14, primaryBlock, primaryBlock, false);
            i = 10;

            for (int k1 = 0; k1 < 2; k1++)
            {
               this.fillOutline(pLevel, pBox, i, 0, 10, i, 6, 10, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, i, 0, 12, i, 6, 12, primaryBlock, primaryBlock, false);
               this.placeBlock(pLevel, floorBlock, i, 0, 10, pBox);
               this.placeBlock(pLevel, floorBlock, i, 0, 12, pBox);
               this.placeBlock(pLevel, floorBlock, i, 4, 10, pBox);
               this.placeBlock(pLevel, floorBlock, i, 4, 12, pBox);
               i = 12;
            }

            i = 8;

            for (int l1 = 0; l1 < 2; l1++)
            {
               this.fillOutline(pLevel, pBox, i, 0, 7, i, 2, 7, primaryBlock, primaryBlock, false);
               this.fillOutline(pLevel, pBox, i, 0, 14, i, 2, 14, primaryBlock, primaryBlock, false);
               i = 14;
            }

            this.fillOutline(pLevel, pBox, 8, 3, 8, 8, 3, 13, accentBlock, accentBlock, false);
            this.fillOutline(pLevel, pBox, 14, 3, 8, 14, 3, 13, accentBlock, accentBlock, false);
            this.placeMarker(pLevel, pBox, 11, 5, 13);
         }

         return true;
      }

      public GardenRoom(Direction2 pOrientation, MutableBoundingBox pBox, int pVariant)
      {
         super(PieceType.WOODLAND_MANSION_GardenRoom, pOrientation, pBox);
         // Keeps only the low bit, which also works for negative ints (-3 & 1 = 1).
         this.variant = pVariant & 1;
      }

      public GardenRoom(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_GardenRoom, pTag);
      }
   }

   /**
    * Pairs a cell with the unvisited cell behind its UP opening as a SmallRoom.
    */
   static class UpConnector implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public MansionRoom
      createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         pOrientation2.visited = true;
         pOrientation2.neighbors[Direction2.UP.getIndex()].visited = true;
         return new SmallRoom(pOrientation1, pOrientation2);
      }

      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         return pRoomCell.openings[Direction2.UP.getIndex()] && !pRoomCell.neighbors[Direction2.UP.getIndex()].visited;
      }
   }

   /**
    * Needs four unclaimed cells: the cell, its EAST neighbour and the cells above both. It
    * requires open links from the cell to EAST and UP and from the east cell to UP; the link
    * between the two upper cells is not checked.
    */
   static class UpEastConnector implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         if (pRoomCell.openings[Direction2.EAST.getIndex()] && !pRoomCell.neighbors[Direction2.EAST.getIndex()].visited)
         {
            if (!pRoomCell.openings[Direction2.UP.getIndex()] || pRoomCell.neighbors[Direction2.UP.getIndex()].visited)
            {
               return false;
            }
            else
            {
               RoomCell floorcell = pRoomCell.neighbors[Direction2.EAST.getIndex()];
               return floorcell.openings[Direction2.UP.getIndex()] && !floorcell.neighbors[Direction2.UP.getIndex()].visited;
            }
         }
         else
         {
            return false;
         }
      }

      @Override
      public MansionRoom createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         pOrientation2.visited = true;
         pOrientation2.neighbors[Direction2.EAST.getIndex()].visited = true;
         pOrientation2.neighbors[Direction2.UP.getIndex()].visited = true;
         pOrientation2.neighbors[Direction2.EAST.getIndex()].neighbors[Direction2.UP.getIndex()].visited = true;
         return new TallRoom(pOrientation1, pOrientation2);
      }
   }

   /**
    * The same four-cell test as UpEastConnector, but along NORTH; a match becomes a CorridorTurn.
    */
   static class NorthUpConnector implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         if (pRoomCell.openings[Direction2.NORTH.getIndex()] && !pRoomCell.neighbors[Direction2.NORTH.getIndex()].visited)
         {
            if (!pRoomCell.openings[Direction2.UP.getIndex()] || pRoomCell.neighbors[Direction2.UP.getIndex()].visited)
            {
               return false;
            }
            else
            {
               RoomCell floorcell = pRoomCell.neighbors[Direction2.NORTH.getIndex()];
               return floorcell.openings[Direction2.UP.getIndex()] && !floorcell.neighbors[Direction2.UP.getIndex()].visited;
            }
         }
         else
         {
            return false;
         }
      }

      @Override
      public MansionRoom createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         pOrientation2.visited = true;
         pOrientation2.neighbors[Direction2.NORTH.getIndex()].visited = true;
         pOrientation2.neighbors[Direction2.UP.getIndex()].visited = true;
         pOrientation2.neighbors[Direction2.NORTH.getIndex()].neighbors[Direction2.UP.getIndex()].visited = true;
         return new CorridorTurn(pOrientation1, pOrientation2);
      }
   }

   /**
    * Pairs a cell with the unvisited cell behind its NORTH opening as a Bedroom.
    */
   static class NorthConnector implements WoodlandMansionPieces.RoomPlacer {
      @Override
      public boolean accepts(RoomCell pRoomCell)
      {
         return pRoomCell.openings[Direction2.NORTH.getIndex()] && !pRoomCell.neighbors[Direction2.NORTH.getIndex()].visited;
      }

      @Override
      public MansionRoom createRoom(Direction2 pOrientation1, RoomCell pOrientation2, Random pCell)
      {
         RoomCell floorcell = pOrientation2;
         // If this cell's north partner is unusable, the cell above… rather, the SOUTH neighbour
         // becomes the anchor, so the Bedroom spans that cell and this one.
         if (!pOrientation2.openings[Direction2.NORTH.getIndex()] || pOrientation2.neighbors[Direction2.NORTH.getIndex()].visited)
         {
            floorcell = pOrientation2.neighbors[Direction2.SOUTH.getIndex()];
         }

         floorcell.visited = true;
         floorcell.neighbors[Direction2.NORTH.getIndex()].visited = true;
         return new Bedroom(pOrientation1, floorcell);
      }
   }

   /**
    * Single-cell piece placed on rootCell. Its front wall at z 0 is left open in the middle, and
    * its other sides get doorways from the cell's openings.
    */
   public static class Balcony extends MansionRoom {
      @Override
      public boolean generate(GeneratorLevel pLevel, StructureLookup pChunkGen, ChunkGenerator pChunkInfo, Random pRandom, MutableBoundingBox pBox, ChunkPos pChunkPos, BlockPos pPos)
      {
         // The front narrows as it descends: at y 3 it keeps x 0..2 and 5..7, at y 2 x 0..1 and
         // 6..7, and at y 1 only x 0 and 7. Posts at x 1..2 and 5..6 then frame a gap at x 3..4.
         this.fillOutline(pLevel, pBox, 0, 3, 0, 2, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 3, 0, 7, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 2, 0, 1, 2, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 6, 2, 0, 7, 2, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 1, 0, 0, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 7, 1, 0, 7, 1, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 0, 1, 7, 7, 3, 7, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 1, 1, 0, 2, 3, 0, primaryBlock, primaryBlock, false);
         this.fillOutline(pLevel, pBox, 5, 1, 0, 6, 3, 0, primaryBlock, primaryBlock, false);
         if (this.layout.openings[Direction2.NORTH.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 3, 1, 7, 4, 2, 7);
         }

         if (this.layout.openings[Direction2.WEST.getIndex()])
         {
            // Side doorways cut two blocks deep (x 0..1 or x 6..7) instead of one.
            this.fillInterior(pLevel, pBox, 0, 1, 3, 1, 2, 4);
         }

         if (this.layout.openings[Direction2.EAST.getIndex()])
         {
            this.fillInterior(pLevel, pBox, 6, 1, 3, 7, 2, 4);
         }

         return true;
      }

      public Balcony(Direction2 pOrientation, RoomCell pIndex)
      {
         // Width, height and depth 1 give an 8 x 4 x 8 box before rotation.
         super(PieceType.WOODLAND_MANSION_Mansion_Balcony, 1, pOrientation, pIndex, 1, 1, 1);
      }

      public Balcony(WorldBase pLevel, CompoundTag pTag)
      {
         super(PieceType.WOODLAND_MANSION_Mansion_Balcony, pTag);
      }
   }

   /**
    * Shared base for every piece here: the static block palette and key cell indices, cell-to-box
    * placement, and the drawing helpers the rooms call.
    */
   public abstract static class MansionRoom extends BuildingPiece {
      protected static final int topCellIndex;
      protected static final int sideCellIndex;
      protected static final int westCellIndex;
      protected static final BlockState primaryBlock;
      /**
       * The cell a room was built from; only the cell constructor assigns it.
       */
      protected WoodlandMansionPieces.RoomCell layout;
      protected static final int originCellIndex;
      protected static final BlockState floorBlock;
      /**
       * Java runs static initialisers in text order, so this value is set before the static block
       * below reads the other palette fields.
       */
      protected static final BlockState secondaryBlock = Blocks.wallFill.getDefaultState();
      protected static final BlockState cornerBlock;
      /**
       * Blocks that fillInterior never replaces, air included.
       */
      protected static final Set<Block> solidBlocks;
      protected static final BlockState accentBlock;
      protected static final BlockState airBlock;

      static {
         primaryBlock = Blocks.wallFrame.getDefaultState();
         accentBlock = Blocks.wallAccent.getDefaultState();
         // The same state as primaryBlock, so posts drawn with cornerBlock match the walls.
         cornerBlock = primaryBlock;
         floorBlock = Blocks.wallDetail.getDefaultState();
         airBlock = Blocks.air.getDefaultState();
         solidBlocks = ImmutableSet.<Block>builder().add(Blocks.firstKeptBlock).add(Blocks.secondKeptBlock).add(Blocks.thirdKeptBlock).add(airBlock.getBlock()).build();
         // With cellIndex = y*25 + z*5 + x, these resolve to 2, 52, 25 and 29 respectively.
         originCellIndex = cellIndex(2, 0, 0);
         topCellIndex = cellIndex(2, 2, 0);
         westCellIndex = cellIndex(0, 1, 0);
         sideCellIndex = cellIndex(4, 1, 0);
      }

      /**
       * Sizes the box from the cell counts and then moves it to the cell's position, 8 blocks per
       * cell horizontally and 4 per floor.
       */
      protected MansionRoom(PieceType pType, int pGenDepth, Direction2 pOrientation, WoodlandMansionPieces.RoomCell pCell, int pWidth, int pHeight, int pDepth) {
         super(pType, pGenDepth);
         this.setOrientation(pOrientation);
         this.layout = pCell;
         // Inverts cellIndex: j = x, k = z, l = floor. Example: index 37 gives j 2, k 2, l 1.
         int i = pCell.index;
         int j = i % 5;
         int k = i / 5 % 5;
         int l = i / 25;
         // For EAST and WEST orientations width and depth swap, so the box matches the rotated
         // piece.
         if (pOrientation != Direction2.NORTH && pOrientation != Direction2.SOUTH) {
            this.boundingBox = new MutableBoundingBox(0, 0, 0, pDepth * 8 - 1, pHeight * 4 - 1, pWidth * 8 - 1);
         } else {
            this.boundingBox = new MutableBoundingBox(0, 0, 0, pWidth * 8 - 1, pHeight * 4 - 1, pDepth * 8 - 1);
         }

         // NORTH and WEST count backward from the origin, offset by depth so the far edge lands
         // one block past it. Example, index 37, depth 1: SOUTH moves by (16, 4, 16), while NORTH
         // moves z by -(2+1)*8+1 = -23.
         switch (pOrientation) {
            case NORTH:
               this.boundingBox.move(j * 8, l * 4, -(k + pDepth) * 8 + 1);
               break;
            case SOUTH:
               this.boundingBox.move(j * 8, l * 4, k * 8);
               break;
            case WEST:
               this.boundingBox.move(-(k + pDepth) * 8 + 1, l * 4, j * 8);
               break;
            default:
               this.boundingBox.move(k * 8, l * 4, j * 8);
         }
      }

      public MansionRoom(PieceType pType, CompoundTag pTag) {
         super(pType, pTag);
      }

      /**
       * Used for pieces placed by explicit box (gardens and roof); layout is not set.
       */
      public MansionRoom(PieceType pType, Direction2 pOrientation, MutableBoundingBox pBox) {
         super(pType, 1);
         this.setOrientation(pOrientation);
         this.boundingBox = pBox;
      }

      /**
       * Used only by MansionGenerator, which sets its own box afterwards.
       */
      public MansionRoom(PieceType pType, int pGenDepth) {
         super(pType, pGenDepth);
      }

      /**
       * Packs a grid position into 0..74 for x and z in 0..4 and y in 0..2. Example: (2, 1, 2)
       * gives 25 + 10 + 2 = 37.
       */
      protected static final int cellIndex(int pX, int pY, int pZ) {
         return pY * 25 + pZ * 5 + pX;
      }

      /**
       * Draws an 8x8 layer at y 0 starting at (pX, pZ). When the flag is true, it leaves a 2x2
       * hole at pX+3..4, pZ+3..4 untouched and rings it with primaryBlock; when false, it lays a
       * solid secondaryBlock layer. Callers pass the cell's DOWN opening.
       */
      protected void buildDoorframe(GeneratorLevel pLevel, MutableBoundingBox pBox, int pX, int pZ, boolean pRoomAbove) {
         if (pRoomAbove) {
            this.fillOutline(pLevel, pBox, pX + 0, 0, pZ + 0, pX + 2, 0, pZ + 8 - 1, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 5, 0, pZ + 0, pX + 8 - 1, 0, pZ + 8 - 1, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 3, 0, pZ + 0, pX + 4, 0, pZ + 2, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 3, 0, pZ + 5, pX + 4, 0, pZ + 8 - 1, secondaryBlock, secondaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 3, 0, pZ + 2, pX + 4, 0, pZ + 2, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 3, 0, pZ + 5, pX + 4, 0, pZ + 5, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 2, 0, pZ + 3, pX + 2, 0, pZ + 4, primaryBlock, primaryBlock, false);
            this.fillOutline(pLevel, pBox, pX + 5, 0, pZ + 3, pX + 5, 0, pZ + 4, primaryBlock, primaryBlock, false);
         } else {
            this.fillOutline(pLevel, pBox, pX + 0, 0, pZ + 0, pX + 8 - 1, 0, pZ + 8 - 1, secondaryBlock, secondaryBlock, false);
         }
      }

      /**
       * Adds no fields to the tag.
       */
      @Override
      protected void writeAdditional(CompoundTag pTag) {
      }

      /**
       * Converts two local corners to world x and z and re-sorts them, since rotation can reverse
       * an axis. Only the XZ overlap with pBox is tested, so height is ignored.
       */
      protected boolean boundsInside(MutableBoundingBox pBox, int pX0, int pZ0, int pX1, int pZ1) {
         int i = this.getXWithOrientation(pX0, pZ0);
         int j = this.getZWithOrientation(pX0, pZ0);
         int k = this.getXWithOrientation(pX1, pZ1);
         int l = this.getZWithOrientation(pX1, pZ1);
         return pBox.intersectsXZ(Math.min(i, k), Math.min(j, l), Math.max(i, k), Math.max(j, l));
      }

      /**
       * For every block in the region (y outermost), a block whose type is in solidBlocks is left
       * as is. Otherwise it becomes carveFill when its world y is at or above sea level and it is
       * not air, and air in every other case.
       */
      protected void fillInterior(GeneratorLevel pLevel, MutableBoundingBox pBox, int pX0, int pY0, int pZ0, int pX1, int pY1, int pZ1) {
         for (int i = pY0; i <= pY1; ++i) {
            for (int j = pX0; j <= pX1; ++j) {
               for (int k = pZ0; k <= pZ1; ++k) {
                  BlockState blockstate = this.getBlockStateInBox(pLevel, j, i, k, pBox);
                  if (!solidBlocks.contains(blockstate.getBlock())) {
                     if (this.getYWithOrientation(i) >= pLevel.getSeaLevel() && blockstate != airBlock) {
                        this.placeBlock(pLevel, Blocks.carveFill.getDefaultState(), j, i, k, pBox);
                     } else {
                        this.placeBlock(pLevel, airBlock, j, i, k, pBox);
                     }
                  }
               }
            }
         }
      }

      /**
       * Replaces only blocks equal to airBlock with pBlock, so anything already placed there is
       * kept.
       */
      protected void fillAir(GeneratorLevel pLevel, MutableBoundingBox pBox, int pX0, int pY0, int pZ0, int pX1, int pY1, int pZ1, BlockState pBlock) {
         for (int i = pY0; i <= pY1; ++i) {
            for (int j = pX0; j <= pX1; ++j) {
               for (int k = pZ0; k <= pZ1; ++k) {
                  if (this.getBlockStateInBox(pLevel, j, i, k, pBox) == airBlock) {
                     this.placeBlock(pLevel, pBlock, j, i, k, pBox);
                  }
               }
            }
         }
      }

      /**
       * Spawns one entity at the block centre of a local point and returns whether it did. It
       * spawns only when the point lies inside pBox, so the point's own chunk pass places it once.
       */
      protected boolean placeMarker(GeneratorLevel pLevel, MutableBoundingBox pBox, int pX, int pY, int pZ) {
         int i = this.getXWithOrientation(pX, pZ);
         int j = this.getYWithOrientation(pY);
         int k = this.getZWithOrientation(pX, pZ);
         if (pBox.contains(new BlockPos(i, j, k))) {
            // The entity comes from EntityType.VINDICATOR.create2 for the level behind this
            // generator level.
            JohnnyMonsterEntity baseentity = EntityType.VINDICATOR.create2(pLevel.getLevel());
            baseentity.setAttributes(baseentity.getAttributes());
            // The +0.5 offsets centre it on the block in x and z; yaw and pitch start at 0.
            baseentity.moveTo((double)i + 0.5D, (double)j, (double)k + 0.5D, 0.0F, 0.0F);
            // Finishes setup with the local difficulty at its position, spawn type STRUCTURE, and
            // no extra data or tag.
            baseentity.finalizeSpawn(pLevel, pLevel.getCurrentDifficultyAt(baseentity.blockPosition()), SpawnType.STRUCTURE, (Marker4)null, (CompoundTag)null);
            pLevel.addFreshEntity(baseentity);
            return true;
         } else {
            return false;
         }
      }
   }
}
