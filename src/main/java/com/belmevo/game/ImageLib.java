/*
 * Holds drawable resource ids in static arrays that the constructor fills, so each new ImageLib
 * refills them for every user. img is indexed by shape first, then color.
 */
package com.belmevo.game;

import com.belmevo.difbox.R;

public class ImageLib {
	static int[][] img;
	static int[] energyImg;
	static int[] readyGoImg;
	private int KIND_OF_IMAGE;
	public ImageLib() {
		this.KIND_OF_IMAGE=Game.getKindOfImage();
		// The array is sized from getKindOfImage(), but setImgLib writes a fixed 3 by 3 grid, so
		// that value must be at least 3.
		img = new int[KIND_OF_IMAGE][KIND_OF_IMAGE];
		energyImg=new int[5];
		readyGoImg=new int[2];
		setImgLib();
		setEnergyImg();
		setReadyImg();
	}
	
	private void setReadyImg() {
		readyGoImg[0]=R.drawable.start0;
		readyGoImg[1]=R.drawable.startr;
	}
	public int getReadyImg(int pos){
		return readyGoImg[pos];
	}
	
	private void setEnergyImg() {
		energyImg[0]=R.drawable.double_energy_empty;	
		energyImg[1]=R.drawable.double_energy_1;
		energyImg[2]=R.drawable.double_energy_2;
		energyImg[3]=R.drawable.double_energy_3;	
		energyImg[4]=R.drawable.double_energy_4;	
	}

	public int imgLib(int x,int y){
		return img[x][y];
	}
	void setImgLib(){
		// The row is the shape (0 triangle, 1 circle, 2 square) and the column is the color (0
		// blue, 1 green, 2 red). For example, imgLib(1,2) is the red circle.
		img[0][0]=R.drawable.triangle_blue;
		img[0][1]=R.drawable.triangle_green;
		img[0][2]=R.drawable.triangle_red;
		img[1][0]=R.drawable.circle_blue;
		img[1][1]=R.drawable.circle_green;
		img[1][2]=R.drawable.circle_red;
		img[2][0]=R.drawable.square_blue;
		img[2][1]=R.drawable.square_green;
		img[2][2]=R.drawable.square_red;
	}
	public int getEnergyImage(int no){
		return energyImg[no];
	}
}
