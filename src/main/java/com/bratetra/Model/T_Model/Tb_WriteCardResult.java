package com.bratetra.Model.T_Model;

/**
 * Result of one card-write command: its index, whether it succeeded, and the reader's answer.
 */
public class Tb_WriteCardResult {

    private int orderIndex;
    private boolean successState;
    private String result;

    public Tb_WriteCardResult(int orderIndex, boolean successState, String result) {
        this.orderIndex = orderIndex;
        this.successState = successState;
        this.result = result;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public boolean getSuccessState() {
        return successState;
    }

    public String getResult() {
        return result;
    }
}
