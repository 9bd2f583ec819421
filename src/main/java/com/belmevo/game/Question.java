/*
 * Builds a question from a target shape and color plus numBtn answer buttons. The correct button
 * shares neither attribute with the target, and every other button shares the target's shape or
 * its color. The shape and the color each differ from the previous question's, and because both
 * start at 0, the first question never uses index 0. KIND_OF_IMAGE must be at least 2, or the
 * do-while loops cannot finish.
 */
package com.belmevo.game;

import com.belmevo.tools.Tool;

public class Question {
	
	private int KIND_OF_IMAGE=Game.getKindOfImage();
	private int qShape;
	private int qColor;
	private int numBtn=2;
	private int correctBtn;
    private int[][] btn;
	public Question() {
		super();
		this.btn=new int[4][2];
		newQuestion();
	}
	public void newQuestion(){
		int shape ;
        int color ;
        do {
                		shape = Tool.random(KIND_OF_IMAGE); 
             		} while (shape == this.qShape);
        		this.qShape = shape;
        		do 	{
                		color = Tool.random(KIND_OF_IMAGE); 
             		} while (color == this.qColor);
        		this.qColor = color;
        		this.correctBtn = Tool.random(numBtn);
        		int correctShape = 0; 
        		int correctColor = 0;
        		do {
                correctShape = Tool.random(KIND_OF_IMAGE); 
        			} while (correctShape == this.qShape);
        		do {
                correctColor = Tool.random(KIND_OF_IMAGE); 
        			} while (correctColor == this.qColor);
        		this.btn[this.correctBtn][0] = correctShape;
        		this.btn[this.correctBtn][1] = correctColor;
        		// A wrong button keeps one target attribute and draws the other at random, so the
        		// drawn one may also match and make the button equal the target.
        		for (int i = 0; i < this.numBtn; i++) {
        			if (i != this.correctBtn) {
        			if (Tool.random(2) == 0) {
        				this.btn[i][0] = this.qShape;
        				this.btn[i][1] = Tool.random(KIND_OF_IMAGE);
        			} else {
        					this.btn[i][0] = Tool.random(KIND_OF_IMAGE);
                			this.btn[i][1] = this.qColor;
             		    }
            		}
       			}
	}
	public int getBtn(int index,int type) {
		return this.btn[index][type];
	}
	public int getQuestion(int type) {
		if (type == 0) {
			return this.qShape;
		}
		if (type == 1) {
			return this.qColor;
		}
		return 0;
	}
	/**
	 * btn has 4 rows, so numBtn can be at most 4. A new count takes effect at the next
	 * newQuestion().
	 */
	public void setNumBtn(int numBtn) {
		this.numBtn = numBtn;
	}
	public int getCorrectBtn() {
		return this.correctBtn;
	}
	
}
