/*
 * Describes the generic type List<ActionListVo> at runtime, with ActionListVo as the only type
 * argument and no owner type, so code that reads generic types by reflection can build a list of
 * that element class.
 */
package com.cylalor.workouthelper.utils;

import com.google.gson.avo.ActionListVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Class<?> elementClass = ActionListVo.class;

    @Override
    public final Type[] getActualTypeArguments() {
        return new Type[]{elementClass};
    }

    @Override
    public final Type getOwnerType() {
        return null;
    }

    @Override
    public final Type getRawType() {
        return List.class;
    }
}
