/*
 * Interface for integer samplers: sample draws from the given Random, and getType returns one of
 * the three shared ids so each kind can be told apart when serialized.
 */
package game.entity;

import java.util.Random;

/**
 * A loot count drawn from a random source. Each kind is written to JSON under its type id, which
 * the type adapter reads back.
 */
public interface RandomIntGenerator extends IntProvider {
   ResourceLocation CONSTANT = new ResourceLocation("constant");
   ResourceLocation UNIFORM = new ResourceLocation("uniform");
   ResourceLocation BINOMIAL = new ResourceLocation("binomial");

   int sample(Random random);

   ResourceLocation getType();
}
