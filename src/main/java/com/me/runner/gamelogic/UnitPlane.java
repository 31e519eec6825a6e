/*
 * Builds one piece of level ground. It picks a second-atlas texture by theme variant, type and
 * column, places the piece at height baseY plus row times rowHeight, and adds or extends a
 * Collision in the play screen's list. The first constructor places each piece at the shared
 * cursor nextX and moves nextX on by the piece's width, so call order sets the layout. A link
 * piece widens the last collision instead of adding one, so it must come after a piece that added
 * one. segmentCount counts links in a row and is reset by most other pieces. spawnNext and scroll
 * push nextX forward. On screens 400 high or less, texture sizes are doubled.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import vn.mtx.settings.AppSettings;

public class UnitPlane extends Vector2{
	public TextureRegion texture;
	public int type=0,row=0;
	int alpha=1;
	com.me.runner.play.PlayScreen playScreen;
	public static int typeBlock=1,typeLink=2,typeTrap=3,typeHazard=4,typeDttA=5,typeDttB=6,typeDttC=7,typeDttD=8,typeDttE=9;
	public static int segmentCount=0;
	public UnitPlane(com.me.runner.play.PlayScreen playScreen,int type,int row,int variant) {
		super();
		// alpha 2 doubles the region widths and heights used for placement and collisions, but not
		// the row spacing.
		if(AppSettings.screenHeight<=400){
			alpha=2;
		}
		this.playScreen=playScreen;
		this.type=type;
		this.row=row;
		String prefix="";
		// Variants 0 to 4 pick the theme prefix; any other value leaves it empty.
		if(variant==0){
			prefix="ddl";
		}else if(variant==1){
			prefix="thv";
		}else if(variant==2){
			prefix="hds";
		}else if(variant==3){
			prefix="bbc";
		}else if(variant==4){
			prefix="dtt";
		}
		// temp is the column digit in region names. Non-dtt pieces above row 0 use 1, and the rest
		// reuse lastColumn. A dtt block that follows a link or a gap re-rolls the column: 0 to 2
		// above row 1, otherwise 3.
		temp=lastColumn;
		if(variant!=4){
			if (this.row>0){
				temp=1;
			}
		}else if(this.type==typeBlock  && segmentCount!=0){
			if (this.row>1){
				lastColumn=(new Random()).nextInt(3);
				temp=lastColumn;
			}else{
				lastColumn=3;
				temp=lastColumn;
			}
		}
		if(this.type==typeBlock){
			// For example, variant 1 at row 0 with lastColumn 0 looks up "play/thv/colTHV00".
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"0");
			segmentCount=0;
			System.out.println("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"1");
			// plus lines the piece's top up with the link texture of the same column. A link 80
			// high over a block 60 high gives 20, times alpha.
			float plus=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"1").getRegionHeight()*alpha-texture.getRegionHeight()*alpha;
			this.x=nextX;
			// With rowHeight 60, row 2 sits 120 above baseY.
			this.y=plus+(baseY+this.row*rowHeight);
			nextX+=(float)(texture.getRegionWidth()*alpha);
			// Blocks collide with typeEnd false, while hazard and trap pieces use true.
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,false);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeHazard){
			// The hazard region has no column digit, but plus still uses the link height for
			// column temp.
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+"2");
			segmentCount=0;
			float plus=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"1").getRegionHeight()*alpha-texture.getRegionHeight()*alpha;
			this.x=nextX;
			this.y=plus+(baseY+this.row*rowHeight);
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeLink){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"1");
			segmentCount++;
			this.x=nextX;
			y=baseY+this.row*rowHeight;
			nextX+=(float)(texture.getRegionWidth()*alpha);
			// The last collision is widened to this link's right edge. A collision at x 100 plus a
			// 64-wide link at 164 becomes 128 wide, and its typeEnd becomes false.
			Collision c=playScreen.collisions.get(playScreen.collisions.size()-1);
			playScreen.collisions.get(playScreen.collisions.size()-1).setWithEnd(c.getX(), c.getY(), (x-c.getX()+texture.getRegionWidth()*alpha), c.getHeight(),false);
			
		}else if(this.type==typeTrap){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"2");
			float plus=GameController.getSecondAtlas().findRegion("play/"+prefix+"/col"+prefix.toUpperCase()+temp+"1").getRegionHeight()*alpha-texture.getRegionHeight()*alpha;
			this.x=nextX;
			this.y=plus+(baseY+this.row*rowHeight);
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeDttA){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/colDTT50");
			segmentCount=0;
			this.x=nextX;
			y=baseY+this.row*rowHeight;
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeDttB){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/colDTT51");
			segmentCount=0;
			this.x=nextX;
			y=baseY+this.row*rowHeight;
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeDttC){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/colDTT52");
			segmentCount=0;
			this.x=nextX;
			y=baseY+this.row*rowHeight;
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,false);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeDttD){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/colDTT51");
			segmentCount=0;
			this.x=nextX;
			y=baseY+this.row*rowHeight;
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,false);
			playScreen.collisions.add(c);
			
		}else if(this.type==typeDttE){
			texture=GameController.getSecondAtlas().findRegion("play/"+prefix+"/colDTT50");
			segmentCount=0;
			this.x=nextX;
			y=baseY+this.row*rowHeight;
			nextX+=(float)(texture.getRegionWidth()*alpha);
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
			
		}
	}
	/**
	 * Places a named ddl region at an explicit position. It keeps the same collision rules but
	 * leaves nextX unchanged.
	 */
	public UnitPlane(com.me.runner.play.PlayScreen playScreen,String name,int type,float x,float y) {
		super();
		if(AppSettings.screenHeight<=400){
			alpha=2;
		}
		this.playScreen=playScreen;
		this.type=type;
		this.x=x;
		this.y=y;
		texture=GameController.getSecondAtlas().findRegion("play/ddl/"+name);
		if(this.type==typeBlock){
			segmentCount=0;
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,false);
			playScreen.collisions.add(c);
		}else if(this.type==typeHazard){
			segmentCount=0;
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
		}else if(this.type==typeLink){
			segmentCount++;
			Collision c=playScreen.collisions.get(playScreen.collisions.size()-1);
			playScreen.collisions.get(playScreen.collisions.size()-1).setWithEnd(c.getX(), c.getY(), (x-c.getX()+texture.getRegionWidth()*alpha), c.getHeight(),false);
		}else if(this.type==typeTrap){
			Collision c=new Collision(x, y, texture.getRegionWidth()*alpha,texture.getRegionHeight()*alpha,true);
			playScreen.collisions.add(c);
		}
		
	}
	/**
	 * Ends any run of links, then counts down, so segmentCount reaches -1 after links. nextX then
	 * gains spawnGap plus a random value below spawnRange, a gap of 80 to 189.
	 */
	public static void spawnNext(){
		if(segmentCount>0)    segmentCount=0;
		segmentCount--;
		Random rg=new Random();
		nextX+=(spawnGap+rg.nextInt(spawnRange));
	}
	/**
	 * Keeps the same counter rule as spawnNext but moves nextX by the exact offset given.
	 */
	public static void scroll(float offset){
		if(segmentCount>0)    segmentCount=0;
		segmentCount--;
		nextX+=offset;
	}
	public int temp;
	/**
	 * Shared by all pieces, and changed only by dtt blocks, so non-dtt pieces at row 0 reuse
	 * whatever a dtt block last left here.
	 */
	public static int lastColumn=0;
	public static float nextX=0,baseY=0;
	public static int maxVariants=2,variantStep=5,spawnGap=80,spawnRange=110,rowHeight=60;
	
	

}
