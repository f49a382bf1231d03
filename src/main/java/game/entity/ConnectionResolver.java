/*
 * Decides whether a block entity stands alone or joins a neighbour of the same block as a pair,
 * and returns the answer as a Result that a Visitor unpacks. connect reads the block's Alignment
 * and a direction from the state through functions the caller supplies. It then checks the
 * neighbour in that direction and yields an empty, single or paired Result. Callers never inspect
 * a Result directly: they pass a Visitor to apply. Each Result built here calls one of visitEmpty,
 * visitSingle or visitPair.
 */
package game.entity;

import java.util.function.BiPredicate;
import java.util.function.Function;

public class ConnectionResolver
{
    /**
     * The pathfindable predicate vetoes the whole lookup. If it holds at pos, or later at the
     * partner's position, the result is empty rather than single.
     */
    public static <S extends BlockEntity> ConnectionResolver.Result<S> connect(BlockEntityType<S> typeIn, Function<BlockState, ConnectionResolver.Alignment> alignmentGetter, Function<BlockState, Direction2> directionGetter, DirectionProperty facingProperty, BlockState state, WorldView world, BlockPos pos, BiPredicate<WorldView, BlockPos> pathfindable)
    {
        S s = typeIn.getBlockEntity(world, pos);
        if (s == null)
        {
            // The method reference fits Result's single abstract method, giving a Result whose
            // apply just calls visitor.visitEmpty().
            return ConnectionResolver.Visitor::visitEmpty;
        }
        else if (pathfindable.test(world, pos))
        {
            return ConnectionResolver.Visitor::visitEmpty;
        }
        else
        {
            ConnectionResolver.Alignment alignment = alignmentGetter.apply(state);
            boolean flag = alignment == ConnectionResolver.Alignment.SINGLE;
            boolean flag1 = alignment == ConnectionResolver.Alignment.FIRST;

            // A SINGLE block never looks at its neighbours, so it costs no extra world lookup.
            if (flag)
            {
                return new ConnectionResolver.Result.Single<>(s);
            }
            else
            {
                BlockPos blockpos = pos.offset(directionGetter.apply(state));
                BlockState blockstate = world.getBlockState(blockpos);

                if (blockstate.isSameBlock(state.getBlock()))
                {
                    ConnectionResolver.Alignment otherAlignment = alignmentGetter.apply(blockstate);

                    // A partner must be non-SINGLE, carry the other half (FIRST against SECOND)
                    // and face the same way. For example, two halves that are both FIRST stay
                    // unpaired, and the code falls through to Single.
                    if (otherAlignment != ConnectionResolver.Alignment.SINGLE && alignment != otherAlignment && blockstate.getValue(facingProperty) == state.getValue(facingProperty))
                    {
                        if (pathfindable.test(world, blockpos))
                        {
                            return ConnectionResolver.Visitor::visitEmpty;
                        }

                        S s1 = typeIn.getBlockEntity(world, blockpos);

                        if (s1 != null)
                        {
                            // The FIRST-aligned entity becomes the constructor's first argument,
                            // and Pair2.apply passes that argument first to visitPair. Visitors
                            // therefore see the FIRST half first, whichever half connect was
                            // called on.
                            S s2 = flag1 ? s : s1;
                            S s3 = flag1 ? s1 : s;
                            return new ConnectionResolver.Result.Pair2<>(s2, s3);
                        }
                    }
                }

                // Reached when the neighbour is another block, fails the match, or has no block
                // entity of this type.
                return new ConnectionResolver.Result.Single<>(s);
            }
        }
    }

    public static enum Alignment
    {
    	SINGLE,
        FIRST,
        SECOND;
    }

    public interface Result<S>
    {
        <T> T apply(ConnectionResolver.Visitor<? super S, T> visitor);

        public static final class Pair2<S> implements ConnectionResolver.Result<S>
        {
            private final S second;
            private final S first;

            public Pair2(S second, S first)
            {
                this.second = second;
                this.first = first;
            }

            @Override
            public <T> T apply(ConnectionResolver.Visitor<? super S, T> visitor)
            {
                return visitor.visitPair(this.second, this.first);
            }
        }

        public static final class Single<S> implements ConnectionResolver.Result<S>
        {
            private final S value;

            public Single(S value)
            {
                this.value = value;
            }

            @Override
            public <T> T apply(ConnectionResolver.Visitor<? super S, T> visitor)
            {
                return visitor.visitSingle(this.value);
            }
        }
    }

    public interface Visitor<S, T>
    {
        T visitPair(S first, S second);

        T visitSingle(S value);

        T visitEmpty();
    }
}
