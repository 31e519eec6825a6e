package com.me.runner.gamelogic;

import java.util.Comparator;

/**
 * Orders ObjectStages by ascending x. The difference is cast to int, so stages at 10.7 and 10.2
 * compare as equal.
 */
final class StageXComparator implements Comparator {

    final LevelRenderer owner;

    StageXComparator(LevelRenderer levelRenderer) {
        owner = levelRenderer;
    }

    @Override
    public int compare(Object object1, Object object2) {

        ObjectStage stage1 = (ObjectStage) object1;
        ObjectStage stage2 = (ObjectStage) object2;

        return (int) (stage1.x - stage2.x);

    }

}
