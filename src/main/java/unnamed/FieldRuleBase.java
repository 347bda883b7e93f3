package unnamed;

import java.util.HashMap;

/**
 * Regra sobre os dados de um aluno numa disciplina ("disciplineId" no mapa; sem ele,
 * DefaultValues.NULL_ID), que os poe numa faixa.
 */
public abstract class FieldRuleBase
{
    public static final int BAND_NONE = 0;
    public static final int BAND_LOW = 1;
    public static final int BAND_MEDIUM = 2;
    public static final int BAND_HIGH = 3;
    public static final int BAND_TOP = 4;

    public HashMap values;
    public Long disciplineId;

    public FieldRuleBase(HashMap values)
    {
        this.values = values;
        Object id = values.get("disciplineId");
        this.disciplineId = Long.valueOf(id == null ? DefaultValues.NULL_ID : Long.parseLong(id.toString()));
    }

    public abstract int getBand();
}
