/*
 * A non-touchable scene2d Group whose draw paints a side-scrolling level from the stage, plane and
 * item lists it is given, each culled against the camera viewport. On the map screen it only draws
 * and moves items. On the menu screen it also drops entries that have left the window from the
 * front of each list once the screen is ready, and keeps the player's stored indices in step with
 * them. It also keeps adding UnitPlanes until the last one lies 3000 units past the camera, using
 * per-level settings and UnitPlane's static counters. A shared pulse value drives the bobbing and
 * vertical stretch of some item types.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import com.me.runner.data.MapLoader;
import com.me.runner.play.PlayScreen;
import com.me.runner.play.PlayScreen2;
import vn.mtx.settings.AppSettings;

public final class LevelRenderer extends Group {

	/**
	 * Drawing multiplier: 2 on screens 400 px tall or less, else 1; every region width and height
	 * is multiplied by it.
	 */
	int scale = 1;
	/**
	 * Extra horizontal stretch added to scale for planes on the map screen only, giving 2.05 on
	 * small screens.
	 */
	float stretch = 0;

	/**
	 * Current row for the next generated plane; generation clamps it between UnitPlane.maxVariants
	 * and UnitPlane.variantStep.
	 */
	public int lane = 1;
	/**
	 * Player x at the last menu fade-out; the next fade comes 22500 units after it.
	 */
	float lastDistance = 0;

	public float minScale = .85f;
	public float maxScale = 1.15f;
	/**
	 * Oscillates between minScale and maxScale at one unit per second, so one sweep from 0.85 to
	 * 1.15 takes 0.3 s.
	 */
	public float pulse = 1;
	public int pulseDirection = -1;

	/**
	 * Sorted by x in the constructor, so the back-stage loops can stop at the first stage past the
	 * window's right edge.
	 */
	ArrayList<ObjectStage> backStages;
	ArrayList<ObjectStage> frontStages;
	ArrayList<TextureRegion> textures;
	public ArrayList<UnitPlane> planes;
	ArrayList<Item> items;

	PlayScreen screen;

	public LevelRenderer(final PlayScreen screen, ArrayList<ObjectStage> backStages,
						 ArrayList<ObjectStage> frontStages, ArrayList<TextureRegion> textures, ArrayList<UnitPlane> planes, ArrayList<Item> items) {

		if (AppSettings.screenHeight <= 400) {
			scale = 2;
			stretch = .05f;
		}

		this.backStages = backStages;
		this.frontStages = frontStages;
		this.textures = textures;

		this.planes = planes;
		this.items = items;

		this.screen = screen;

		// Sort array backStages by x for optimization
		Collections.sort(this.backStages, new StageXComparator(this));
		setTouchable(Touchable.disabled);

		lastDistance = 0f;

	}


	@Override
	public void draw(final SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Clamp first, then step: a pulse that overshot to 0.84 snaps to 0.85 and starts rising.
		if (pulse < minScale) {
			pulse = minScale;
			pulseDirection = 1;
		} else if (pulse > maxScale) {
			pulse = maxScale;
			pulseDirection = -1;
		}

		pulse += pulseDirection * Gdx.graphics.getDeltaTime();

		// Camera
		Camera camera = screen.camera;

		// render stages
		if (screen.screenType == PlayScreen.SCREEN_MAP) {

			// back stages
			for (int i = 0; i < backStages.size(); i++) {
				// Map screen: stages are only drawn here and never removed.
				final ObjectStage stage = backStages.get(i);

				if (stage.x > camera.position.x + camera.viewportWidth / 2.0f) {
					break;
				}

				// 410 is the width margin for back stages; one whose left edge is up to 410 units
				// left of the view still draws.
				if (stage.x + 410f > camera.position.x - camera.viewportWidth / 2.0f
					&& stage.x < camera.position.x + camera.viewportWidth / 2.0f) {
					batch.draw(textures.get(stage.ID), stage.x, stage.y,
						textures.get(stage.ID).getRegionWidth() * scale, textures.get(stage.ID).getRegionHeight() * scale);
				}
			}

			//==UnitPlane
			for (int i = 0; i < planes.size(); i++) {
				final UnitPlane plane = planes.get(i);
				if (plane.x > camera.position.x + camera.viewportWidth / 2.0f) {
					break;
				}
				// Planes are kept if any part of their scaled width reaches into the view.
				if (plane.x + plane.texture.getRegionWidth() * scale > camera.position.x - camera.viewportWidth / 2.0f
					&& plane.x < camera.position.x + camera.viewportWidth / 2.0f) {
					// Width uses scale + stretch, so on small screens planes are drawn 5% of a
					// region width wider than their height scale.
					batch.draw(plane.texture, plane.x, plane.y, plane.texture.getRegionWidth() * (scale + stretch), plane.texture.getRegionHeight() * scale);
				}
			}
			// front stages
			for (int i = 0; i < frontStages.size(); i++) {
				final ObjectStage stage = frontStages.get(i);

				if (stage.x > camera.position.x + camera.viewportWidth / 2.0f) {
					break;
				}

				// Front stages get a larger 900-unit margin on the left.
				if (stage.x + 900f > camera.position.x - camera.viewportWidth / 2.0f
					&& stage.x < camera.position.x + camera.viewportWidth / 2.0f) {
					final TextureRegion texture = textures.get(stage.ID);

					float fadeEffect = Gdx.graphics.getDeltaTime() * 2f;

					// A stage only fades once its scale is already below 1; it then loses 2 per
					// second and reaches 0 within half a second, while stages at 1 stay opaque.
					if (stage.scale < 1f && stage.scale - fadeEffect > 0) {
						stage.scale -= fadeEffect;
					} else if (stage.scale - fadeEffect < 0) {
						stage.scale = 0;
					}

					batch.setColor(1, 1, 1, stage.scale); // fading effect

					batch.draw(texture, stage.x, stage.y,
						texture.getRegionWidth() * scale, texture.getRegionHeight() * scale);

					batch.setColor(1, 1, 1, 1); // end fading effect
				}
			}
			//== Items
			for (int i = 0; i < items.size(); i++) {
				final Item item = items.get(i);
				//=== Item movement
				item.advance(Gdx.graphics.getDeltaTime());
				// The 50-unit margin lets items just off the right edge still move and draw.
				if (item.x > camera.position.x + camera.viewportWidth / 2.0f + 50) {
					break;
				}
				if (screen.running) {
					// Birds only move after the right edge of the view has reached them.
					if (item.ID == Item.birdType && camera.position.x + camera.viewportWidth / 2.0f > item.x) {
						if (MapLoader.charLevel == 2 || MapLoader.charLevel == 4) {
							item.x += -100.0f * Gdx.graphics.getDeltaTime();
							item.updateTexture();
						} else {
							// On other levels a bird patrols between min and max minus its width
							// at 140 units per second, reversing at each end.
							if (item.x < item.min) {
								item.x = item.min;
								item.right = 1;
							} else if (item.x > item.max - item.texture.getRegionWidth()) {
								item.x = item.max - item.texture.getRegionWidth();
								item.right = -1;
							}
							item.x += item.right * 140 * Gdx.graphics.getDeltaTime();
							item.mirrorTexture();
						}
					} else if (item.ID == Item.coinType && camera.position.x + camera.viewportWidth / 2.0f > item.x) {
						// Coins take their frame from the shared gameTime, so all visible coins
						// animate in step.
						item.updateTextureAt(screen.gameTime);
					}
				}

				//=== End item movement
				if (item.x + item.texture.getRegionWidth() * scale > camera.position.x - camera.viewportWidth / 2.0f
					&& item.x < camera.position.x + camera.viewportWidth / 2.0f + 50) {

					// Ice, bomb, swap and fly items always draw with the pulse and ignore enable;
					// all other types draw only when enabled.
					if (item.ID != Item.iceType && item.ID != Item.bombType && item.ID != Item.swapType && item.ID != Item.flyType) {
						if (item.enable) {
							batch.draw(item.texture, item.x, item.y, item.texture.getRegionWidth() * scale, item.texture.getRegionHeight() * scale);
						}
					} else {
						// This shift runs every frame: at pulse 0.85 the item moves down 1.5
						// units, at 1.15 it moves up 1.5, so it drifts up and down as pulse
						// swings.
						item.y += -(1 - pulse) * 10;

						batch.draw(item.texture, item.x, item.y,
							0, 0, // origin x, y
							item.texture.getRegionWidth() * scale, item.texture.getRegionHeight() * scale, // width, height
							1f, pulse, // scaleX, scaleY
							0 // rotation
						);
					}
				}
			}
		} else if (screen.screenType == PlayScreen.SCREEN_MENU) {
			// Every 22500 units of player travel the menu screen fades out, and nothing is drawn
			// on that frame.
			if (screen.player.getX() >= (lastDistance + 22500)) {
				lastDistance = screen.player.getX();
				((PlayScreen2) screen).fadeOutScreen();
			} else {
				// Keeps the highest index of a stage outside the window; that many stages are
				// later removed from the head.
				int removeStageCount = -1;

				for (int i = 0; i < backStages.size(); i++) {
					final ObjectStage stage = backStages.get(i);

					// The menu window reaches two viewport widths to the right, so stages are
					// drawn well ahead of the camera.
					if (stage.x > camera.position.x + camera.viewportWidth * 2.0f) {
						break;
					}

					if (stage.x + 410f > camera.position.x - camera.viewportWidth / 2.0f
						&& stage.x < camera.position.x + camera.viewportWidth * 2.0f) {
						batch.draw(
							textures.get(stage.ID), stage.x, stage.y,
							textures.get(stage.ID).getRegionWidth() * scale, textures.get(stage.ID).getRegionHeight() * scale
						);
					} else {
						// With stages 0 to 2 outside the window this ends at 2, so stages 0 and 1
						// are removed this frame.
						removeStageCount = i;
					}
				}

				// Removal waits until the screen is ready, so lists built at startup are not
				// trimmed early.
				if (screen.ready) {
					if (removeStageCount != -1) {
						for (int i = 0; i < removeStageCount; i++) {
							backStages.remove(0);
						}
					}
				}

				// planes

				int planeRemoveCount = -1;

				for (int i = 0; i < planes.size(); i++) {
					final UnitPlane plane = planes.get(i);
					// Planes use a fixed ±3000-unit window around the camera instead of the
					// viewport.
					if (plane.x > camera.position.x + 3000.0f) {
						break;
					}

					if (plane.x + plane.texture.getRegionWidth() * scale > camera.position.x - 3000.0f
						&& plane.x < camera.position.x + 3000.0f) {
						batch.draw(
							plane.texture,
							plane.x,
							plane.y,
							plane.texture.getRegionWidth() * scale,
							plane.texture.getRegionHeight() * scale
						);
					} else {
						// Only planes wholly left of the window are counted for removal; those
						// past the right edge stop the loop above.
						if (plane.x + plane.texture.getRegionWidth() * scale < camera.position.x - 3000.0f) {
							planeRemoveCount = i;
						}
					}
				}

				//==== Sinh them plane

				while (planes.size() > 0
					&& planes.get(planes.size() - 1).x < camera.position.x + 3000) {
					//=======sinh plane o day
					Random random = new Random();
					// A hazard is chosen with odds 1 in randomChance: mapVariant 5 gives 1 in 10,
					// and 13 or more gives the floor of 1 in 2.
					int randomChance = 15 - MapLoader.mapVariant;
					if (randomChance < 2) {
						randomChance = 2;
					}
					// Default segment bounds; the level table below overrides them for levels 0,
					// 1, 2–4.
					int segmentPlus = 7;
					int segmentMinus = 2;

					// Each level writes UnitPlane's static spawn settings before every new plane,
					// so UnitPlane construction sees the current level's values.
					if (MapLoader.charLevel == 0) {
						//== L1
						UnitPlane.spawnRange = 100;
						UnitPlane.rowHeight = 60;
						UnitPlane.spawnGap = 80;
						UnitPlane.variantStep = 5;
						UnitPlane.maxVariants = 2;

						segmentPlus = 8;
						segmentMinus = 4;
					} else if (MapLoader.charLevel == 1) {
						//== L2
						UnitPlane.spawnRange = 80;
						UnitPlane.rowHeight = 50;
						UnitPlane.spawnGap = 80;
						UnitPlane.variantStep = 5;
						UnitPlane.maxVariants = 2;

						segmentPlus = 14;
						segmentMinus = 5;
					} else if (MapLoader.charLevel == 2 || MapLoader.charLevel == 3) {
						//== L3
						UnitPlane.spawnRange = 80;
						UnitPlane.rowHeight = 50;
						UnitPlane.spawnGap = 80;
						UnitPlane.variantStep = 5;
						UnitPlane.maxVariants = 2;

						segmentPlus = 7;
						segmentMinus = 2;
					} else if (MapLoader.charLevel == 4) {
						//== L4
						UnitPlane.spawnRange = 10;
						UnitPlane.rowHeight = 50;
						UnitPlane.spawnGap = 90;
						UnitPlane.variantStep = 5;
						UnitPlane.maxVariants = 0;

						segmentPlus = 8;
						segmentMinus = 3;
					}
					// After a block or link, the plane chosen depends on UnitPlane.segmentCount
					// against the segmentMinus and segmentPlus bounds.
					if (planes.get(planes.size() - 1).type == UnitPlane.typeBlock || planes.get(planes.size() - 1).type == UnitPlane.typeLink) {
						//==== Random number of link units
						if (MapLoader.charLevel == 4) {
							// Level 4: a block with temp 2 is followed by a random run of links
							// and then a trap; continue re-tests the loop condition straight away.
							if (planes.get(planes.size() - 1).type == UnitPlane.typeBlock && planes.get(planes.size() - 1).temp == 2) {
								for (int i = 0; i < random.nextInt(2) + 1; i++) {
									UnitPlane plane = new UnitPlane(screen, UnitPlane.typeLink, lane, MapLoader.charLevel);
									planes.add(plane);
								}
								//== add a trap unit
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeTrap, lane, MapLoader.charLevel);
								planes.add(plane);
								continue;
							}
						}
						if (UnitPlane.segmentCount < segmentPlus && UnitPlane.segmentCount >= segmentMinus) {
							// Between the bounds, the type is drawn as 2 or 3.
							UnitPlane plane = new UnitPlane(screen, random.nextInt(2) + 2, lane, MapLoader.charLevel);
							planes.add(plane);
						} else if (UnitPlane.segmentCount >= segmentPlus) {
							UnitPlane plane = new UnitPlane(screen, UnitPlane.typeTrap, lane, MapLoader.charLevel);
							planes.add(plane);
						} else if (UnitPlane.segmentCount < segmentMinus) {
							UnitPlane plane = new UnitPlane(screen, UnitPlane.typeLink, lane, MapLoader.charLevel);
							planes.add(plane);
						}
					} else if (planes.get(planes.size() - 1).type == UnitPlane.typeDttC ||
						planes.get(planes.size() - 1).type == UnitPlane.typeDttE) {
						//=== generate the next unit
						if (UnitPlane.segmentCount >= 0) {
							// While segmentCount is non-negative no plane is added;
							// UnitPlane.scroll is called and the loop checks again.
							UnitPlane.scroll(70.0f);
						} else {
							// Otherwise the lane moves ±1 after typeDttE or +2 after other types,
							// then is clamped; levels 0–3 give lanes 0 to 5.
							if (random.nextInt(randomChance) != 0) {
								if (planes.get(planes.size() - 1).type == UnitPlane.typeDttE) {
									int i = random.nextBoolean() ? 1 : 0;
									if (i == 1) {
										lane++;
									} else {
										lane--;
									}
								} else {
									lane += 2;
								}
								// Upper clamp first, then lower; with maxVariants 0 at level 4,
								// lane stays between 0 and 5.
								if (lane > UnitPlane.variantStep) lane = UnitPlane.variantStep;
								if (lane < UnitPlane.maxVariants) lane = UnitPlane.maxVariants;
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeBlock, lane, MapLoader.charLevel);
								planes.add(plane);
							} else {
								if (planes.get(planes.size() - 1).type == UnitPlane.typeDttE) {
									int i = random.nextBoolean() ? 1 : 0;
									if (i == 1) {
										lane++;
									} else {
										lane--;
									}
								} else {
									lane += 2;
								}
								if (lane > UnitPlane.variantStep) lane = UnitPlane.variantStep;
								if (lane < UnitPlane.maxVariants) lane = UnitPlane.maxVariants;
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeHazard, lane, MapLoader.charLevel);
								planes.add(plane);
								((PlayScreen2) screen).spawnItemPair(planes, planes.get(planes.size() - 1));
							}
						}
					} else if (planes.get(planes.size() - 1).type == UnitPlane.typeTrap || //unit kich~
						planes.get(planes.size() - 1).type == UnitPlane.typeHazard
						) {
						// After a trap or hazard with segmentCount non-negative, objects and a
						// random item are spawned on the last plane and UnitPlane.spawnNext is
						// called before retrying.
						if (UnitPlane.segmentCount >= 0) {
							((PlayScreen2) screen).spawnObjects(planes, planes.get(planes.size() - 1));
							((PlayScreen2) screen).spawnRandomItem(planes, planes.get(planes.size() - 1));
							UnitPlane.spawnNext();
							continue;
						}
						//=== Random block ===//
						if (MapLoader.charLevel == 4) {
							// Level 4: lanes outside 0–1 drop by 2 and start a typeDttC followed
							// by two planes, each one type higher than the previous; lanes 0 and 1
							// start a typeDttA followed by 2 or 4.
							if (lane < 0 || lane > 1) {
								lane = lane - 2;
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeDttC, lane, MapLoader.charLevel);
								planes.add(plane);
								((PlayScreen2) screen).spawnItemPair(planes, planes.get(planes.size() - 1));
								//== add 2 following units
								for (int i = 0; i < 2; i++) {
									UnitPlane.scroll(68.0f);
									// The type is taken from the plane just added, so the run
									// climbs one type per step.
									UnitPlane plane1 = new UnitPlane(screen, planes.get(planes.size() - 1).type + 1, lane, MapLoader.charLevel);
									planes.add(plane1);
									((PlayScreen2) screen).spawnItemPair(planes, planes.get(planes.size() - 1));
								}
							} else {
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeDttA, lane, MapLoader.charLevel);
								planes.add(plane);
								((PlayScreen2) screen).spawnItemPair(planes, planes.get(planes.size() - 1));
								int rand = random.nextBoolean() ? 2 : 4;
								for (int i = 0; i < rand; i++) {
									UnitPlane.scroll(68.0f);
									UnitPlane plane1 = new UnitPlane(screen, planes.get(planes.size() - 1).type + 1, lane, MapLoader.charLevel);
									planes.add(plane1);
									((PlayScreen2) screen).spawnItemPair(planes, planes.get(planes.size() - 1));
								}
							}
						} else {
							// Other levels shift the lane by ±1 and clamp it, then add a block, or
							// a hazard with an item pair.
							int i = random.nextInt(2) == 1 ? 1 : 0;
							if (i == 1) {
								lane++;
							} else {
								lane--;
							}
							if (lane > UnitPlane.variantStep) lane = UnitPlane.variantStep;
							if (lane < UnitPlane.maxVariants) lane = UnitPlane.maxVariants;
							if (random.nextInt(randomChance) != 0) {
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeBlock, lane, MapLoader.charLevel);
								planes.add(plane);
							} else {
								UnitPlane plane = new UnitPlane(screen, UnitPlane.typeHazard, lane, MapLoader.charLevel);
								planes.add(plane);
								((PlayScreen2) screen).spawnItemPair(planes, planes.get(planes.size() - 1));
							}
						}
					}
				}

				// Head planes are removed one at a time, together with the collision that shares
				// their right edge.
				if (screen.ready) {
					if (planeRemoveCount != -1) {
						for (int i = 0; i < planeRemoveCount; i++) {
							UnitPlane plane = planes.get(0); //first plane
							for (Collision collision : screen.collisions) {
								// Matching uses exact float equality of right edges, so a
								// collision is only removed when it ends exactly where the plane
								// ends.
								if (collision.x + collision.width == plane.x + plane.texture.getRegionWidth()) {
									// Each removal shifts later collisions down one index, so
									// every player's lastSpikeIndex is decremented to keep
									// pointing at the same collision; breaking right away also
									// stops the for-each before it touches the modified list.
									screen.collisions.remove(collision);
									for (RunnerPlayer player : screen.players) {
										player.lastSpikeIndex--;
									}
									break; //found, then break;

								}
							}
							// Always removes index 0, so the loop drops the first planeRemoveCount
							// planes.
							planes.remove(0);
						}
					}
				}

				// front stages
				int frontRemoveCount = -1;
				for (int i = 0; i < frontStages.size(); i++) {
					final ObjectStage stage = frontStages.get(i);

					if (stage.x > camera.position.x + camera.viewportWidth / 2.0f) {
						break;
					}

					if (stage.x + 900f > camera.position.x - camera.viewportWidth / 2.0f
						&& stage.x < camera.position.x + camera.viewportWidth / 2.0f) {
						final TextureRegion texture = textures.get(stage.ID);

						float fadeEffect = Gdx.graphics.getDeltaTime() * 2f;

						if (stage.scale < 1f && stage.scale - fadeEffect > 0) {
							stage.scale -= fadeEffect;
						} else if (stage.scale - fadeEffect < 0) {
							stage.scale = 0;
						}

						batch.setColor(1, 1, 1, stage.scale); // fading effect

						batch.draw(texture, stage.x, stage.y,
							texture.getRegionWidth() * scale, texture.getRegionHeight() * scale);

						batch.setColor(1, 1, 1, 1); // end fading effect

					} else {
						// Same rule as back stages: the last out-of-window index sets how many
						// front stages are dropped from the head.
						frontRemoveCount = i;
					}
				}

				if (screen.ready && frontRemoveCount != -1) {
					for (int i = 0; i < frontRemoveCount; i++) {
						frontStages.remove(0);
						// Each head removal shifts indices by one, so the player's lastStageIndex
						// is lowered to match.
						screen.player.lastStageIndex--;
					}
				}

				//== Items
				int itemRemoveCount = -1;

				for (int i = 0; i < items.size(); i++) {
					final Item item = items.get(i);
					//=== Item movement
					item.advance(Gdx.graphics.getDeltaTime());
					if (item.x > camera.position.x + camera.viewportWidth / 2.0f + 50) {
						break;
					}
					if (screen.running) {
						if (item.ID == Item.birdType && camera.position.x + camera.viewportWidth / 2.0f > item.x) {
							if (MapLoader.charLevel == 2 || MapLoader.charLevel == 4) {
								item.x += -100.0f * Gdx.graphics.getDeltaTime();
								item.updateTexture();
							} else {
								if (item.x < item.min) {
									item.x = item.min;
									item.right = 1;
								} else if (item.x > item.max - item.texture.getRegionWidth()) {
									item.x = item.max - item.texture.getRegionWidth();
									item.right = -1;
								}
								item.x += item.right * 140 * Gdx.graphics.getDeltaTime();
								item.mirrorTexture();
							}
						} else if (item.ID == Item.coinType && camera.position.x + camera.viewportWidth / 2.0f > item.x) {
							item.updateTextureAt(screen.gameTime);
						}
					}

					//=== End item movement
					if (item.x + item.texture.getRegionWidth() * scale > camera.position.x - camera.viewportWidth / 2.0f
						&& item.x < camera.position.x + camera.viewportWidth / 2.0f + 50) {

						if (item.ID != Item.iceType && item.ID != Item.bombType && item.ID != Item.swapType && item.ID != Item.flyType) {
							if (item.ID != Item.daotienType && item.ID != Item.namchamType) {
								if (item.enable) {
									batch.draw(item.texture, item.x, item.y, item.texture.getRegionWidth() * scale, item.texture.getRegionHeight() * scale);
									if (item.ID == Item.coinType) {
										if (screen.player.powerTimer > 0) {
											// While powerTimer is positive, coins within 200 units
											// horizontally of the player get hut set, and it stays
											// set afterwards.
											if ((item.x - screen.player.getX() < 200 && item.x - screen.player.getX() > -200)) {
												item.hut = true;
											}
										}
										// A coin with hut set moves toward the player's position
										// plus scale*15 on each axis by currentSpeed*2/100 per
										// frame; at speed 500 that is 10 units per axis per frame.
										if (item.hut) {
											//=== move to player
											if (item.x < screen.player.getX() + scale * 15)
												item.x += screen.player.currentSpeed * 2f / 100f;
											else {
												item.x -= screen.player.currentSpeed * 2f / 100f;
											}
											//====  y
											if (item.y < screen.player.getY() + scale * 15)
												item.y += screen.player.currentSpeed * 2f / 100f;
											else {
												item.y -= screen.player.currentSpeed * 2f / 100f;
											}
										}
									}
								}
							} else {
								//=== floating items, drawn without scaling
								item.y += -(1 - pulse) * 10;
								batch.draw(item.texture, item.x, item.y,
									item.texture.getRegionWidth() * scale, item.texture.getRegionHeight() * scale);
							}
						} else {
							item.y += -(1 - pulse) * 10;

							batch.draw(item.texture, item.x, item.y,
								0, 0, // origin x, y
								item.texture.getRegionWidth() * scale, item.texture.getRegionHeight() * scale, // width, height
								1f, pulse, // scaleX, scaleY
								0 // rotation
							);
						}
					} else {
						// Items outside the window set the removal count, including ones that
						// drifted left while following the player.
						itemRemoveCount = i;
					}
				}//end for item

				if (screen.ready) {
					if (itemRemoveCount != -1) {
						for (int i = 0; i < itemRemoveCount; i++) {
							items.remove(0);
							// As with stages, lastItemIndex is lowered on each head removal so it
							// keeps indexing the same item.
							screen.player.lastItemIndex--;
						}
					}
				}
			}
		}
	}

}
