/*
 * Callback that receives one structure block's info along with an entity.
 */
package game.entity;

import game.entity.StructureTemplate.BlockInfo;

public interface BlockVisitor
{
   void visit(BlockInfo blockInfo, Entity entity);
}
