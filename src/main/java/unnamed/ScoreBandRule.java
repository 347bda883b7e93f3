package unnamed;

import java.util.HashMap;

public class ScoreBandRule extends FieldRuleBase
{
	/**
	 * Construtor para uma band cujos dados vêm do map
	 * @param map HashMap
     */
	public ScoreBandRule(HashMap map) {
		super(map);
	}


	/**
	 * Indica qual a faixa de notas do estudante
	 */
	@Override
	public final int getBand()
    {
		// Without a discipline the score is never read.
		if(this.disciplineId.longValue() == DefaultValues.NULL_ID) return FieldRuleBase.BAND_NONE;
		int score = DataMap.getScore(this.values);

		// Bands: 60 or less is low, 61 to 85 medium, 86 to 99 high, and 100 or more top.
		if (score <= 60) return BAND_LOW;
		if ((score > 60) && (score <= 85)) return BAND_MEDIUM;
		if ((score > 85) && (score < 100)) return BAND_HIGH;
		return BAND_TOP;
	}
}
