/*
 * Joins child predicates with logical AND and picks a cheaper form based on the term count.
 */
package game.entity;

public class AndCondition extends ConditionalNode {
	@Override
	public MenuContainer getBehaviorType() {
		return RuleTypes.AND;
	}

	AndCondition(ConditionalGroup[] term, LootCondition[] alterJson) {
		super(term, alterJson);
	}

	@Override
	protected ExpansionPredicate combine(ExpansionPredicate[] pTerms) {
		// No terms yields ALWAYS, and one term is returned unwrapped. Two terms use and(). Three
		// or more are tested in order, stopping at the first false.
		switch(pTerms.length) {
		case 0:
			return ALWAYS;
		case 1:
			return pTerms[0];
		case 2:
			return pTerms[0].and(pTerms[1]);
		default:
			return (context, consumer) -> {
				ExpansionPredicate[] pTerms1 = pTerms;
				int i = pTerms1.length;

				for(int j = 0; j < i; ++j) {
					ExpansionPredicate expansionpredicate = pTerms1[j];
					if(!expansionpredicate.expand(context, consumer)) {
						return false;
					}
				}

				return true;
			};
		}
	}
}
