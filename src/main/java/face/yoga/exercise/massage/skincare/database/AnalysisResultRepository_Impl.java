package face.yoga.exercise.massage.skincare.database;

import analysis.persistence.AnalysisResultDao;
import analysis.persistence.ScanResultDaoImpl;
import app.strings.NetUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s2.i_2;
import s2.l_2;
import s2.m_2;

public final class AnalysisResultRepository_Impl extends AnalysisResultRepository {
  public static final int version = 0;

  public volatile ScanResultDaoImpl analysisResultDao;

  @Override
  public final w2.b_2 f(final s2.b_2 config) {
    final m_2 _openHelper = new m_2(config, new m_2.a_2(1) {
      @Override
      public final void a(final x2.a_2 _db) {
        _db.p(NetUtils.decodeString("", ""));
        _db.p(NetUtils.decodeString("", ""));
        _db.p(NetUtils.decodeString("", ""));
      }

      @Override
      public final void b(final x2.a_2 _db) {
        _db.p(NetUtils.decodeString("", ""));
        final List<? extends l_2.b_2> _callbacks = AnalysisResultRepository_Impl.this.f;
        if (_callbacks != null) {
          for (l_2.b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void c() {
        final List<? extends l_2.b_2> _callbacks = AnalysisResultRepository_Impl.this.f;
        if (_callbacks != null) {
          for (l_2.b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void d(final x2.a_2 _db) {
        AnalysisResultRepository_Impl.this.a = _db;
        AnalysisResultRepository_Impl.this.k(_db);
        final List<? extends l_2.b_2> _callbacks = AnalysisResultRepository_Impl.this.f;
        if (_callbacks != null) {
          for (l_2.b_2 _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public final void e(final x2.a_2 _db) {
        u2.b_2.a(_db);
      }

      @Override
      public final m_2.b_2 f(final x2.a_2 _db) {
        // Compare the expected table layout with the one found in the database file.
        final HashMap<String, u2.c_2.a_2> _columnsAnalysisResult = new HashMap<String, u2.c_2.a_2>(12);
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(1, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, true, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, true, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, true, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new u2.c_2.a_2(0, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), null, false, 1));
        final HashSet _foreignKeysAnalysisResult = new HashSet(0);
        final HashSet _indicesAnalysisResult = new HashSet(0);
        final u2.c_2 _infoAnalysisResult = new u2.c_2(NetUtils.decodeString("", ""), _columnsAnalysisResult, _foreignKeysAnalysisResult, _indicesAnalysisResult);
        final u2.c_2 _existingAnalysisResult = u2.c_2.a(_db, NetUtils.decodeString("", ""));
        if (!_infoAnalysisResult.equals(_existingAnalysisResult)) {
          return new m_2.b_2(false, NetUtils.decodeString("", "")
                  + _infoAnalysisResult + NetUtils.decodeString("", "") + _existingAnalysisResult);
        }
        return new m_2.b_2(true, null);
      }
    }, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
    final w2.b_2.b_3.a_2 _sqliteConfigBuilder = w2.b_2.b_3.a(config.b);
    _sqliteConfigBuilder.b = config.c;
    _sqliteConfigBuilder.c = _openHelper;
    final w2.b_2.b_3 _sqliteConfig = _sqliteConfigBuilder.a();
    final w2.b_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final i_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i_2(this, _shadowTablesMap, _viewTables, NetUtils.decodeString("", ""));
  }

  @Override
  public final void d() {
    super.a();
    final w2.a_2 _db = super.c.T();
    try {
      super.c();
      _db.p(NetUtils.decodeString("", ""));
      super.m();
    } finally {
      super.j();
      _db.V(NetUtils.decodeString("", "")).close();
      if (!_db.q0()) {
        _db.p(NetUtils.decodeString("", ""));
      }
    }
  }

  @Override
  public final List<t2.b_2> g() {
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends t2.a_2>> h() {
    final HashSet<Class<? extends t2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends t2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnalysisResultDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final AnalysisResultDao getAnalysisResultDao() {
    if (analysisResultDao != null) {
      return analysisResultDao;
    } else {
      synchronized(this) {
        if(analysisResultDao == null) {
          analysisResultDao = new ScanResultDaoImpl(this);
        }
        return analysisResultDao;
      }
    }
  }
}
