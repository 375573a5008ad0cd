/*
 * Builds filter rules for model selection: either a single field, operator and value test, or a
 * group of child rules, each tagged with AND or OR logic. parse turns a compact name expression
 * plus positional values into such a tree. It splits the expression at separators, parseConditions
 * walks the pieces and recurses on brackets, parseCompondCondition reads the joining logic, and
 * parseSingleCondition reads the operator from prefix or suffix characters. The i-th piece of the
 * expression always takes the i-th value, so one value is needed per piece.
 */
package com.selsadex.kcl.orm;

import static com.selsadex.kcl.orm.OrmConst.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies model selection filter rule. for example
 * <code>select * from Table where fieldA=? and fieldB=?</code>.
 * 
 */
public final class Condition {
    /**
     * conditionType tells which fields matter: SCT_SINGLE_LOGIC rules use field, operator and
     * value, while SCT_COMPOUND_LOGIC rules use only conditions.
     */
    final int logic,conditionType, operator;
    final String field;
    final Object value;
    final Condition[] conditions;

    // Create the single condition filter rule.
    public Condition(String field, int operator, Object value) {
        this(SL_AND, field, operator, value);
    }

    // Create the single condition filter rule.
    public Condition(int logic, String field, int operator, Object value) {
        this.logic = logic;
        this.field = field;
        this.operator = operator;
        this.value = value;
        this.conditionType = SCT_SINGLE_LOGIC;
        this.conditions = null;
    }

    // Create the compound condition filter rule.
    public Condition(Condition... conditions) {
        this(SL_AND, conditions);
    }

    // Create the compound condition filter rule.
    public Condition(int logic, Condition... conditions) {
        this.field = null;
        this.value = null;
        // Compound rules carry SO_EQUALS here, but field and value stay null and the children
        // decide the filter.
        this.operator = SO_EQUALS;
        this.conditions = conditions;
        this.conditionType = SCT_COMPOUND_LOGIC;
        this.logic = logic;
    }

    // Parses a parameter name expression and its values into a compound condition.
    public static Condition parse(String paramNames, Object... paramValues) {
        Condition condition = null;
        // Null or empty names, or no values, give null rather than an empty group.
        if (paramNames != null && !paramNames.isEmpty() && paramValues != null && paramValues.length != 0) {
            paramNames = paramNames.replace(" ", "");
            if (paramNames.endsWith(",")) {
                paramNames = paramNames.substring(0, paramNames.length() - 1);
            }
            // Each separator gets a hyphen in front and the split happens there, so "name,
            // >=age||*city*" becomes "name", ",>=age" and "||*city*", each piece keeping the
            // separator that joins it to the one before.
            paramNames = paramNames.replace(",", "-,");
            paramNames = paramNames.replace("&&", "-&&");
            paramNames = paramNames.replace("||", "-||");
            String[] conditions = paramNames.split("-");
            List<Condition> equalsList = new ArrayList();
            for (int i = 0; i < conditions.length; i++) {
                // parseConditions returns the index of the last piece it consumed, so the loop's
                // i++ skips a bracketed group spanning several pieces as a whole.
                i = parseConditions(i, equalsList, conditions, paramValues);
            }
            // Every top-level piece or group becomes one child of an AND group.
            condition = new Condition(equalsList.toArray(new Condition[equalsList.size()]));
        }
        return condition;
    }

    /**
     * A plain piece becomes one rule; an opening bracket collects pieces up to the closing one
     * into a nested group, recursing on inner opening brackets.
     */
    private static int parseConditions(int paramIndex, List<Condition> resultList, String[] conditions, Object... prameValue) {
        if (!conditions[paramIndex].contains("(")) {
            resultList.add(parseCompondCondition(conditions[paramIndex], prameValue[paramIndex]));
        } else if (!conditions[paramIndex].contains(")")) {
            conditions[paramIndex] = conditions[paramIndex].replaceFirst("\\(", "");
            List<Condition> internalResultList = new ArrayList<Condition>();
            for (; paramIndex < conditions.length; ++paramIndex) {
                if (!conditions[paramIndex].contains(")")) {
                    if (conditions[paramIndex].contains("(")) {
                        paramIndex = parseConditions(paramIndex, internalResultList, conditions, prameValue);
                    } else {
                        internalResultList.add(parseCompondCondition(conditions[paramIndex], prameValue[paramIndex]));
                    }
                } else {
                    if (conditions[paramIndex].contains("(")) {
                        conditions[paramIndex] = conditions[paramIndex].replace("(", "");
                    }
                    break;
                }
            }
            // Reached when a piece with ")" ended the loop, and that closing piece is the group's
            // last member; if nothing closes the group, the index equals the length and the group
            // keeps what was collected.
            if (paramIndex < conditions.length) {
                conditions[paramIndex] = conditions[paramIndex].replace(")", "");
                internalResultList.add(parseCompondCondition(conditions[paramIndex], prameValue[paramIndex]));
            }
            // The group uses the default AND logic, and a leading || stays on its first member:
            // "a||(b,c)" splits into "a", "||(b", ",c)" and gives a, then a group of OR b and AND
            // c.
            resultList.add(new Condition(internalResultList.toArray(new Condition[internalResultList.size()])));
        } else {
            // Both brackets in one element: strip them and let the caller process it again.
            conditions[paramIndex] = conditions[paramIndex].replaceFirst("\\(", "").replaceFirst("\\)", "");
            // The caller's i++ returns to this index, so "(a)" is then parsed like "a".
            paramIndex--;
        }
        return paramIndex;
    }

    /**
     * A piece containing || yields OR logic; otherwise && and the comma both mean AND, and the
     * single rule is wrapped in a one-member compound carrying that logic.
     */
    private static Condition parseCompondCondition(String paramName, Object paramValue) {
        int logic = SL_AND;
        if (!paramName.contains("||")) {
            paramName=paramName.replace("&&", "").replace(",", "");
        } else {
            paramName=paramName.replace("||", "");
            logic = SL_OR;
        }
        return new Condition(logic, parseSingleCondition(paramName,paramValue));
    }

    // The operator is taken from the leading and trailing characters of the name.
    private static Condition parseSingleCondition(String name,Object value){
        // The name needs at least two characters, since the second one is read for every name.
        char c1=name.charAt(0);
        char c2=name.charAt(1);
        char cl=name.charAt(name.length()-1);
        // Checks run in order, so two-character prefixes (>=, <=, !#, !@) are tested before their
        // one-character forms, and *x* before *x. Characters at or above 'A' count as plain name
        // characters, so "age" is an equality test while "age*" becomes BEGINSWITH. A name
        // matching no rule, such as one starting with a digit, gives null. For IN and NOT IN the
        // value's | separators become commas, so "1|2|3" is stored as "1,2,3".
        return (c1>='A' && cl>='A') ?
                new Condition(name, SO_EQUALS, value):
                 (c1=='>' && c2=='=')?
                new Condition(name.substring(2), SO_GREATERTHANOREQUALS, value):
                 (c1=='<' && c2=='=')?
                new Condition(name.substring(2), SO_LESSTHANOREQUALS, value):
                (c1=='>')?
                new Condition(name.substring(1), SO_GREATERTHAN, value):
                (c1=='<')?
                new Condition(name.substring(1), SO_LESSTHAN, value):
                 (c1=='=')?
                new Condition(name.substring(1), SO_EQUALS, value):
                  (c1=='#')?
                new Condition(name.substring(1), SO_ISNULL, value):
                 (c1=='@')?
                new Condition(name.substring(1), SO_IN, value.toString().replace("|", ",")):
                (c1=='!' && c2=='#')?
                new Condition(name.substring(2), SO_ISNOTNULL, value):
                (c1=='!' && c2=='@')?
                new Condition(name.substring(2), SO_NOTIN, value.toString().replace("|", ",")):
                (c1=='!')?
                new Condition(name.substring(1), SO_NOTEQUALS, value):
                 (c1=='*' && cl=='*')?
                new Condition(name.substring(1, name.length()-1), SO_CONTAINS, value):
                  (c1=='*')?
                new Condition(name.substring(1), SO_ENDSWITH, value):
                  (cl=='*')?
                new Condition(name.substring(0, name.length()-1), SO_BEGINSWITH, value):
                null;
    }
}
