package repository

typealias SettingRepository = app.repository.SettingRepository
