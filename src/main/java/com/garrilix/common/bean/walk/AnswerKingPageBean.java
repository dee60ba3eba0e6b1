package com.garrilix.common.bean.walk;

/**
 * The "Answer King" quiz page data; the code reads none of its fields.
 */
public class AnswerKingPageBean {
}
