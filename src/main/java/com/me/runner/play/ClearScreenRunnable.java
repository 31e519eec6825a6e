/*
 * Runnable that clears a PlayScreen2's per-stage state and then moves it to the next stage. It
 * empties the pending-object, region, object, unit-plane, item and collision lists and calls e()
 * then a() on the background when one exists. For each entry in bgViens and topBgViens it calls
 * a() on the entry's B() elements and then on the entry itself, and clears both lists. It then
 * calls advanceStage and passes one Play atlas path to the app asset manager's b call, chosen from
 * MapLoader.charLevel and the screen's scaleDivisor.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.me.runner.data.MapLoader;

final class ClearScreenRunnable implements Runnable {
	final PlayScreen2 screen;

	ClearScreenRunnable(PlayScreen2 sc) {
		super();

		this.screen = sc;
	}

	@Override
	public final void run() {
		this.screen.pendingObjects.clear();
		this.screen.regions.clear();
		this.screen.objects.clear();
		this.screen.unitPlanes.clear();
		this.screen.items.clear();
		this.screen.collisions.clear();
		// Only the background is null-checked; the two view lists are walked as they are.
		if (this.screen.background != null) {
			this.screen.background.e();
			this.screen.background.a();
		}

		int i;

		// Walks from the last index down to 0; the inner loop runs B().b times, casting each
		// B().a(count) to Actor before calling a() on it.
		for (i = this.screen.bgViens.size() - 1; i >= 0; --i) {
			for (int count = 0; count < this.screen.bgViens.get(i).B().b; ++count) {
				((Actor) this.screen.bgViens.get(i).B().a(count)).a();
			}

			this.screen.bgViens.get(i).a();
		}

		// Cleared only after every entry has been visited, so the indices used above stay valid.
		this.screen.bgViens.clear();

		for (i = this.screen.topBgViens.size() - 1; i >= 0; --i) {
			for (int count = 0; count < this.screen.topBgViens.get(i).B().b; ++count) {
				((Actor) this.screen.topBgViens.get(i).B().a(count)).a();
			}

			this.screen.topBgViens.get(i).a();
		}

		this.screen.topBgViens.clear();

		// advanceStage runs after the teardown and before the atlas path is picked.
		this.screen.advanceStage();
		// type stays 4 when charLevel is 0 or below; otherwise it is charLevel - 1, so charLevel 3
		// gives type 2 (Playhds). A charLevel above 5 yields a type no case matches, and no path
		// is passed.
		int type = 4;

		if (MapLoader.charLevel > 0) {
			type = MapLoader.charLevel - 1;
		}

		// scaleDivisor 2 selects the outputSD folder and any other value selects output; the five
		// file names are the same in both.
		if (this.screen.scaleDivisor == 2) {
			switch (type) {
			case 0:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/outputSD/Playddl.txt");
				break;
			case 1:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/outputSD/Playthv.txt");
				break;
			case 2:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/outputSD/Playhds.txt");
				break;
			case 3:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/outputSD/Playbbc.txt");
				break;
			case 4:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/outputSD/Playdtt.txt");
				break;
			}
		} else {
			switch (type) {
			case 0:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/output/Playddl.txt");
				break;
			case 1:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/output/Playthv.txt");
				break;
			case 2:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/output/Playhds.txt");
				break;
			case 3:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/output/Playbbc.txt");
				break;
			case 4:
				this.screen.game.getAssets().getManager()
						.b("MyDataPacker/output/Playdtt.txt");
			}
		}

	}
}
