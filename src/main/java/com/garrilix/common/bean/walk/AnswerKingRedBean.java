package com.garrilix.common.bean.walk;

/**
 * The "Answer King" red packet result; the code reads none of its fields.
 */
public class AnswerKingRedBean {
}
