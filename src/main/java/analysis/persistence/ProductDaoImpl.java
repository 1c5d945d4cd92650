package analysis.persistence;

import android.database.Cursor;

import app.strings.NetUtils;
import app.util.ViewUtils;
import face.yoga.exercise.massage.skincare.database.CosmeticDatabase_Impl;
import s2.n;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProductDaoImpl implements ScanResultStore {
    public final CosmeticDatabase_Impl database;

    public final ProductInsertAdapter insertAdapter;

    public final ProductReplaceAdapter updateAdapter;

    public final ItemListJsonCodec converters = new ItemListJsonCodec();

    public ProductDaoImpl(CosmeticDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new ProductInsertAdapter(this, database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.updateAdapter = new ProductReplaceAdapter(this, database);
    }

    @Override
    public long insert(final ScanResult product) {
        this.database.b();
        this.database.c();
        try {
            final long result = this.insertAdapter.f(product);
            this.database.m();
            return result;
        } finally {
            database.j();
        }
    }

    @Override
    public void update(final ScanResult product) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(product);
            this.database.m();
        } finally {
            database.j();
        }
    }

    @Override
    public ScanResult findByBarcode(final String barcode) {
        final String _sql = "";
        final n _statement = StatementFactory.create(1, _sql, _sql, _sql, _sql);
        if (barcode == null) {
            _statement.m0(1);
        } else {
            _statement.t(1, barcode);
        }
        this.database.b();
        final Cursor _cursor = this.database.l(_statement);
        try {
            final int _cursorIndexOfId = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfAddTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfState = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIsFav = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfFavTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfTitle = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfScore = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBrand = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBarcode = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfImageUrl = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIngredients = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt1 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt2 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt3 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt4 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt5 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final ScanResult _result;
            if (_cursor.moveToFirst()) {
                _result = new ScanResult();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _result.state = _cursor.getInt(_cursorIndexOfState);
                _result.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _result.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.brand = null;
                } else {
                    _result.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _result.barcode = null;
                } else {
                    _result.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _result.imageUrl = null;
                } else {
                    _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                _result.ingredients = ItemListJsonCodec.parseList(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _result.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _result.ext1 = null;
                } else {
                    _result.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _result.ext2 = null;
                } else {
                    _result.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _result.ext3 = null;
                } else {
                    _result.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _result.ext4 = null;
                } else {
                    _result.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _result.ext5 = null;
                } else {
                    _result.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList queryPage(final int limit, final int offset) {
        final String _sql = "";
        final n _statement = StatementFactory.create(2, _sql, _sql, _sql, _sql);
        int _argIndex = 1;
        _statement.M(_argIndex, limit);
        _argIndex = 2;
        _statement.M(_argIndex, offset);
        this.database.b();
        final Cursor _cursor = this.database.l(_statement);
        try {
            final int _cursorIndexOfId = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfAddTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfState = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIsFav = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfFavTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfTitle = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfScore = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBrand = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBarcode = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfImageUrl = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIngredients = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt1 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt2 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt3 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt4 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt5 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = ItemListJsonCodec.parseList(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList queryDefaultPage(final int limit) {
        final String _sql = "";
        final n _statement = StatementFactory.create(2, _sql, _sql, _sql, _sql);
        int _argIndex = 1;
        _statement.M(_argIndex, 10);
        _argIndex = 2;
        _statement.M(_argIndex, limit);
        this.database.b();
        final Cursor _cursor = this.database.l(_statement);
        try {
            final int _cursorIndexOfId = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfAddTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfState = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIsFav = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfFavTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfTitle = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfScore = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBrand = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBarcode = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfImageUrl = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIngredients = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt1 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt2 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt3 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt4 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt5 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = ItemListJsonCodec.parseList(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList querySince(final int days, final long favTime) {
        final String _sql = "";
        final n _statement = StatementFactory.create(2, _sql, _sql, _sql, _sql);
        int _argIndex = 1;
        _statement.M(_argIndex, favTime);
        _argIndex = 2;
        _statement.M(_argIndex, days);
        this.database.b();
        final Cursor _cursor = this.database.l(_statement);
        try {
            final int _cursorIndexOfId = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfAddTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfState = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIsFav = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfFavTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfTitle = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfScore = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBrand = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBarcode = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfImageUrl = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIngredients = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt1 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt2 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt3 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt4 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt5 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = ItemListJsonCodec.parseList(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList queryAll() {
        final String _sql = "";
        final n _statement = StatementFactory.create(0, _sql, _sql, _sql, _sql);
        this.database.b();
        final Cursor _cursor = this.database.l(_statement);
        try {
            final int _cursorIndexOfId = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfAddTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfState = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIsFav = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfFavTime = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfTitle = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfScore = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBrand = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfBarcode = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfImageUrl = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfIngredients = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt1 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt2 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt3 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt4 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final int _cursorIndexOfExt5 = u2.a_2.a(_cursor, NetUtils.resolve(_sql, _sql));
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = ItemListJsonCodec.parseList(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
