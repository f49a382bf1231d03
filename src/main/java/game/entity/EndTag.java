/*
 * Represents the end marker tag: a stateless singleton with id 0 that writes no payload, prints as
 * "END" and pretty-prints as empty. READER parses it by returning the shared INSTANCE without
 * consuming input, so every end tag that is read or copied is the same object. The private
 * constructor keeps INSTANCE the only one.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EndTag implements Tag
{
    public static final TagType<EndTag> READER = new TagType<EndTag>()
    {
        public EndTag readContent(DataInput input, int depth, NbtAccounter accounter)
        {
            // No bytes are consumed from input, yet 64 are still charged to the accounter for each
            // end tag read.
            accounter.accountBytes(64L);
            // INSTANCE is read at call time, after static initialisation has set it, even though
            // READER is declared first.
            return EndTag.INSTANCE;
        }
        @Override
        public String getName()
        {
            return "TAG_End";
        }
        @Override
        public String getPrettyName()
        {
            return "END";
        }
        @Override
        public boolean isEnd()
        {
            return true;
        }

		@Override
		public Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException
		{
			// Forwards to readContent, so both entry points return the same singleton.
			return readContent(input, depth, accounter);
		}
    };
    public static final EndTag INSTANCE = new EndTag();

    private EndTag()
    {
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
    }

    @Override
    public byte getId()
    {
        return 0;
    }

    @Override
    public TagType<EndTag> getType()
    {
        return READER;
    }

    @Override
    public String toString()
    {
        return "END";
    }

    public EndTag self()
    {
        return this;
    }

    @Override
    public TextComponent prettyPrint(String prefix, int indentLevel)
    {
        return LiteralComponent.EMPTY;
    }

    @Override
    public TextComponent getPrettyDisplay(String indent, int depth)
    {
        return this.prettyPrint(indent, depth);
    }

    @Override
    public Tag copy()
    {
        // With no state to duplicate, the singleton itself serves as the copy.
        return self();
    }
}
