/*
 * Parses a JSON array into loot conditions with a Gson built from LootConditions, then validates
 * each condition against a context that resolves predicates through the stored PredicateManager.
 * Any reported problem is logged as a warning tagged with the caller's name. The parsed array is
 * returned whether or not problems were found.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AdvancementCriteria
{
	private final ResourceLocation criterionId;
	private final PredicateManager predicateManager;
	private final Gson gson = LootConditions.gsonBuilder().create();
	private static final Logger LOGGER = LogManager.getLogger();

	public final LootCondition[] deserialize(JsonArray json, String name, ContextHandler handler)
	{
		LootCondition[] conditions = this.gson.fromJson(json, LootCondition[].class);
		// The second lookup answers null for every id it is given.
		ContextBuilder validationContext = new ContextBuilder(handler, this.predicateManager::getPredicate, (id) -> {
			return null;
		});
		LootCondition[] conditionArray = conditions;
		int conditionCount = conditionArray.length;

		for(int j = 0; j < conditionCount; ++j) {
			LootCondition condition = conditionArray[j];
			condition.validate(validationContext);
			// Problems are read from the shared context after each condition, and the path shows
			// where each one was found.
			validationContext.getEntries().forEach((path, problem) -> {
				LOGGER.warn("Found validation problem in advancement trigger {}/{}: {}", name, path, problem);
			});
		}

		return conditions;
	}

	public ResourceLocation getId()
	{
		return this.criterionId;
	}

	public AdvancementCriteria(ResourceLocation criterionId, PredicateManager predicateManager)
	{
		this.criterionId = criterionId;
		this.predicateManager = predicateManager;
	}
}
